/*
 * Lets the voice room's owner rename the room. newInstance packs the room id and current name into
 * the arguments, and onViewCreated fills the field from them and wires the clear, back and save
 * buttons. Saving trims the text and sends it through the LivePrepareViewModel shared with the
 * activity. On success the panel closes; on failure the server's message is shown as a toast.
 */
package com.elnoro.app.room.audience.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.databinding.FragmentEditProomTitleBinding
import com.elnoro.chat.room.live.main.bottom.closeBottomPanel
import com.elnoro.chat.room.live.prepare.LivePrepareViewModel

/**
 * The voice room owner's editor of the room's name: the name as it is, cleared with one tap,
 * saved to the server, or left as it was.
 */
class EditProomTitleFragment : Fragment() {

    /**
     * Set in onCreateView; reading it any earlier throws.
     */
    lateinit var binding: FragmentEditProomTitleBinding

    val viewModel: LivePrepareViewModel by activityViewModels()

    /** The voice room (its prid). */
    val roomId: String get() = arguments?.getString(KEY_ROOM_ID).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditProomTitleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.titleEdit.setText(arguments?.getString(KEY_TITLE))
        binding.titleClear.setOnClickListener(ClickDispatcher(binding))
        binding.titleBack.setOnClickListener(ClickDispatcher(this))
        binding.titleSave.setOnClickListener { onTitleEditClick(this, binding, it) }
    }

    fun pop() = closeBottomPanel(this)

    companion object {
        // Argument keys; newInstance and the readers in this class must use the same ones.
        private const val KEY_ROOM_ID = "prid"
        private const val KEY_TITLE = "prname"

        fun newInstance(prid: String, prname: String?) = EditProomTitleFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_ROOM_ID, prid)
                putString(KEY_TITLE, prname)
            }
        }

        /** Saves the name typed as the room's name; an empty name is refused. */
        fun onTitleEditClick(fragment: EditProomTitleFragment, binding: FragmentEditProomTitleBinding, view: View) {
            // Because the text is trimmed, a name of only spaces counts as empty and is refused,
            // and "  Hi " is saved as "Hi".
            val name = binding.titleEdit.text.toString().trim()
            if (name.isEmpty()) {
                "请输入房间名称".toast()
                return
            }
            // The panel closes only on success; on error it stays open with the typed name, so the
            // user can save again.
            fragment.viewModel.updateRoomInfo(fragment.roomId, name = name, type = 0,
                success = {
                    "修改成功".toast()
                    fragment.pop()
                },
                error = { it.toast() })
        }
    }
}
