/*
 * Wraps a finished recording's url as a one-argument function that saves it as a new voice
 * shortcut. Once the fragment is resumed, it builds an AudioMsgs from the current user, the url,
 * the typed name and the recorded length. It puts that entry first, appends the list already
 * shown, and sends the whole list as JSON through the view model.
 */
package com.elnoro.uichat

import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.chat.entity.entity.AudioMsgs
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.uichat.databinding.FragmentShortcutsVoiceBinding
import kotlin.math.ceil

class VoiceRecordSendAction(private val fragment: VoiceShortcutsListFragment, private val binding: FragmentShortcutsVoiceBinding) : ((String) -> Unit) {
    override fun invoke(url: String) {
        fragment.lifecycleScope.launchWhenResumed {
            // Duration is the recorded seconds rounded up and capped at 15: 4.2 becomes 5, and
            // 15.3 becomes 16 and is then capped to 15.
            val msgs = AudioMsgs(
                user_id = UserUtils.getUserId(),
                url = url,
                name = binding.inputEdit.text.toString(),
                duration = if (ceil(fragment.recordTime).toInt() > 15) 15 else ceil(fragment.recordTime).toInt()
            )
            // The shared list is rebuilt on every call so the new entry sits at index 0. For
            // example, two shown items give a list of three with the new one first.
            fragment.audioMsgs.clear()
            fragment.audioMsgs.add(msgs)
            if (fragment.adapter.data.size > 0) {
                fragment.audioMsgs.addAll(fragment.adapter.data.filterIsInstance<AudioMsgs>())
            }
            // The whole list is serialized, not only the new entry.
            fragment.messageViewModel.updateUserVoiceQuickMsgs(
                GsonUtils.toJson(fragment.audioMsgs)
            )
            LdElnoro.onEvent(fragment.requireContext(), "voice_quick_record", null)
        }
    }
}
