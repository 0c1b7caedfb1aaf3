/*
 * Undoes the fold made by DismissClickListener and by kind 1 of ChatVideoIntroduceClickListener,
 * swapping layout1 back to layout.
 */
package com.elnoro.uichat.videointroduce

import android.view.View
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.chat.entity.entity.HighVideoUserEntity
import com.elnoro.uichat.databinding.ChatFragmentVideointroduceBinding

/** Tapping the folded entry opens the introduction card again. */
class EntityClickListener(
    private val binding: ChatFragmentVideointroduceBinding,
    private val fragment: ChatVideoIntroduceFragment,
    private val entity: HighVideoUserEntity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.layout1.gone()
        binding.layout.visible()
        // Runs after the swap, so layout is already visible when showEntity gets the entity
        // captured at construction.
        fragment.showEntity(entity)
    }
}
