package com.elnoro.app.room.live.pc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The page of a room pushed from a computer: the lines telling the host where to push, hidden
 * once the room is live.
 */
class PcBgFragment : Fragment() {

    val textViews = mutableListOf<TextView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        textViews.clear()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            textViews += TextView(context).apply { text = getString(com.elnoro.chat.R.string.pc_live_api_address) }
            textViews.forEach { addView(it) }
        }
    }
}
