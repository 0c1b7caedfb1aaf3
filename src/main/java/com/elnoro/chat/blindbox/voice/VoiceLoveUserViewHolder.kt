/*
 * Binds one user row's views and turns taps into Listener callbacks by position. The constructor
 * wires the whole row, the play button and the middle divider to ClickHandler with codes 0, 1 and
 * 2, and strikes through the sign text once. Resource dimensions are read lazily, and create
 * inflates the layout without attaching it to the parent.
 */
package com.elnoro.chat.blindbox.voice

import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnoro.chat.blindbox.R
import com.elnoro.chat.blindbox.databinding.BbVoiceLoveUserViewBinding

/**
 * 用户信息 ViewHolder
 */
class VoiceLoveUserViewHolder(
    val binding: BbVoiceLoveUserViewBinding,
    val listener: Listener
) : SealedVoiceLoveViewHolder(binding.root) {

    interface Listener {
        fun onInfoClick(position: Int)

        fun onPlayClick(position: Int)

        fun onCallClick(position: Int)
    }

    private val context = binding.root.context

    /** The context the row's images load in. */
    val glideContext get() = context

    /**
     * These are Lazy objects, not delegated properties, so callers read .value and the resource
     * lookup runs on the first such read.
     */
    val avatarRadius = lazy { context.resources.getDimensionPixelOffset(R.dimen.bb_voice_avatar_radius) }
    val nameMaxWidth = lazy { context.resources.getDimensionPixelOffset(R.dimen.bb_voice_name_max_width) }
    val nameMaxWidthDistance = lazy { context.resources.getDimensionPixelOffset(R.dimen.bb_voice_name_max_width_with_distance) }

    init {
        with(binding) {
            root.setOnClickListener(ClickHandler(this@VoiceLoveUserViewHolder, 0))
            playContainer.playButton.setOnClickListener(ClickHandler(this@VoiceLoveUserViewHolder, 1))
            middleDivider.setOnClickListener(ClickHandler(this@VoiceLoveUserViewHolder, 2))
            // ORing keeps the paint flags already set, while assigning the strike-through flag
            // alone would clear them.
            signText.paintFlags = signText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    fun showText(view: TextView, text: String?) {
        // Visibility is set before the text, so a view hidden earlier shows again, and a null text
        // leaves it visible but empty.
        view.visibility = View.VISIBLE
        view.text = text
    }

    /**
     * Does nothing unless the play icon's drawable is an AnimationDrawable.
     */
    fun startAnimation() {
        val drawable = binding.playContainer.playIcon.drawable
        (drawable as? AnimationDrawable)?.start()
    }

    companion object {
        /**
         * Passing parent lets its layout params apply to the inflated root, and false leaves
         * attaching the view to the caller.
         */
        fun create(parent: ViewGroup, listener: Listener) =
            VoiceLoveUserViewHolder(
                BbVoiceLoveUserViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener
            )
    }


}
