package com.elnoro.chat.blindbox.voice

import android.view.View

/**
 * A voice-lover row's taps: [target] 0 is the row (the lover's detail), 1 the play button (the
 * voice sign), 2 the call button.
 */
class ClickHandler(private val holder: VoiceLoveUserViewHolder, private val target: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.adapterPosition
        when (target) {
            0 -> holder.listener.onInfoClick(position)
            1 -> holder.listener.onPlayClick(position)
            else -> holder.listener.onCallClick(position)
        }
    }
}
