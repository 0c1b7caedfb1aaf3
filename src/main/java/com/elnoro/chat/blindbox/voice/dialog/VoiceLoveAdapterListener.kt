/*
 * Routes taps on items in the voice-love dialog's list to VoiceLoveDialog.playAudio, passing the
 * tapped position, the user list and the adapter read back from the RecyclerView.
 */
package com.elnoro.chat.blindbox.voice.dialog

import androidx.appcompat.app.AppCompatActivity
import com.elnoro.chat.blindbox.databinding.BbDialogVoiceloveBinding
import com.elnoro.chat.blindbox.voice.VoiceLoveUser

class VoiceLoveAdapterListener(
    private val activity: AppCompatActivity,
    private val list: List<VoiceLoveUser>,
    private val binding: BbDialogVoiceloveBinding,
) : DialogVoiceLoveAdapter.Listener {
    override fun onItemClick(position: Int) {

        val adapter = binding.recyclerView.adapter as DialogVoiceLoveAdapter

        VoiceLoveDialog.playAudio(activity, position, list, adapter)
    }
}
