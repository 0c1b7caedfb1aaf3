/*
 * Shows the tip layout given by getLayoutId and dismisses itself when its title, subtitle or
 * content text is tapped. The binding is created in onContentViewCreated and has to exist before
 * onViewCreated attaches the three click listeners.
 */
package com.elnoro.app.room.live.proom.autosayhi

import android.os.Bundle
import android.view.View
import com.elnoro.chat.R
import com.elnoro.chat.databinding.ProomAutoSayHiTipFragmentBinding
import com.elnoro.chat.room.live.main.bottom.LiveBottomFragment
import com.elnoro.chat.room.live.main.bottom.dismiss

class AutoSayHiTipFragment: LiveBottomFragment() {

    /**
     * Reading this before onContentViewCreated has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProomAutoSayHiTipFragmentBinding

    companion object {}

    override fun onContentViewCreated(root: View) {
        binding = ProomAutoSayHiTipFragmentBinding.bind(root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.subtitleText.setOnClickListener {
            dismiss()
        }
        binding.titleText.setOnClickListener {
            dismiss()
        }
        binding.contentText.setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.proom_auto_say_hi_tip_fragment
}
