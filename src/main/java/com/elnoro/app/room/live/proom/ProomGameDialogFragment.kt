/*
 * Shows a dialog whose title and text come in as parcelable arguments. show() builds the fragment
 * and stores the args in its Bundle under KEY_ARGS. onViewCreated reads them back into the two
 * text views, so the text is there again when the fragment is recreated.
 */
package com.elnoro.app.room.live.proom

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.elnoro.app.R
import kotlinx.parcelize.Parcelize

/**
 * The voice room's game dialog: the game its owner runs in the room, its title and its rules (the
 * room's help).
 */
class ProomGameDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_proom_game, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the bundle has no args under the key, the views keep their layout text instead of
        // failing.
        val args = requireArguments().getParcelable<ProomGameDialogArgs>(KEY_ARGS) ?: return
        view.findViewById<TextView>(R.id.proom_game_title)!!.text = args.title
        view.findViewById<TextView>(R.id.proom_game_content)!!.text = args.content
    }

    companion object {
        private const val KEY_ARGS = "key_args"

        @Parcelize
        class ProomGameDialogArgs(val title: String, val content: String) : Parcelable

        /**
         * Each call builds a new fragment and shows it under the tag "proom_game"; it does not
         * look for a dialog already shown.
         */
        fun show(fm: FragmentManager, args: ProomGameDialogArgs) = ProomGameDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_ARGS, args) }
        }.show(fm, "proom_game")
    }
}
