package com.elnoro.uichat.videointroduce

import android.view.View
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.chat.entity.entity.HighVideoUserEntity
import com.elnoro.uichat.databinding.ChatFragmentVideointroduceBinding

/**
 * Taps on the introduction card: kind 0 plays the video again, kind 1 (the card's button) starts a
 * video call with the chat partner and folds the card into its entry.
 */
class ChatVideoIntroduceClickListener private constructor(
    private val fragment: ChatVideoIntroduceFragment,
    private val entity: HighVideoUserEntity?,
    private val binding: ChatFragmentVideointroduceBinding?,
    private val kind: Int
) : View.OnClickListener {

    constructor(fragment: ChatVideoIntroduceFragment, entity: HighVideoUserEntity, kind: Int) :
            this(fragment, entity, null, kind)

    constructor(fragment: ChatVideoIntroduceFragment, binding: ChatFragmentVideointroduceBinding, kind: Int) :
            this(fragment, null, binding, kind)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                v?.gone()
                fragment.videoPlayer?.open(entity?.url ?: "")
            }
            1 -> {
                fragment.moduleProxy?.connectVideo()
                binding?.layout?.gone()
                binding?.layout1?.visible()
            }
        }
    }
}
