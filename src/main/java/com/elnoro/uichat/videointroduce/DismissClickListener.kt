package com.elnoro.uichat.videointroduce

import android.view.View
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.uichat.databinding.ChatFragmentVideointroduceBinding

/** Closing the introduction card folds it into its small entry. */
class DismissClickListener(private val binding: ChatFragmentVideointroduceBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.layout.gone()
        binding.layout1.visible()
    }
}
