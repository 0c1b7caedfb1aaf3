package com.elnoro.uichat

import android.view.View
import com.elnoro.uichat.databinding.FragmentShortcutsVoiceBinding

/** The recorder's cancel button (code 4): the recording is dropped and the recorder starts over. */
class ShortcutsButtonClickListener(
    private val fragment: VoiceShortcutsListFragment,
    private val binding: FragmentShortcutsVoiceBinding,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (code == 4) {
            binding.inputEdit.text.clear()
            fragment.resetRecordUi()
        }
    }
}
