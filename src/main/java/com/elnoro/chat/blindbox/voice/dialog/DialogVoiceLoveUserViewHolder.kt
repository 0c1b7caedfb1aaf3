/*
 * Fills one voice-dialog row from a VoiceLoveUser and forwards taps on the action area to the
 * listener by adapter position. bindUser sets every field and calls updateGenderAndPlaying, which
 * the adapter also calls alone for payload updates. That method swaps icon and badge drawables by
 * gender and playing state, and starts the badge animation while playing.
 */
package com.elnoro.chat.blindbox.voice.dialog

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadRoundImage
import com.elnoro.baselibrary.utils.toMediumImageUrl
import com.elnoro.chat.blindbox.R
import com.elnoro.chat.blindbox.databinding.BbDialogItemVoiceloveBinding
import com.elnoro.chat.blindbox.voice.VoiceLoveUser
import com.elnoro.chat.entity.common.GenderEnum

class DialogVoiceLoveUserViewHolder(
    val binding: BbDialogItemVoiceloveBinding,
    val listener: Listener,
) : DialogVoiceLoveViewHolder(binding.root) {

    val context = binding.root.context

    fun bindUser(user: VoiceLoveUser) {
        updateGenderAndPlaying(user.gender, user.audioPlaying)

        // A missing audioSign counts as 0, and then the subtitle is INVISIBLE, keeping its space;
        // a duration of 15 would show "15s".
        val duration = user.audioSign?.duration ?: 0
        if (duration == 0) {
            binding.subtitleText.visibility = View.INVISIBLE
        } else {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = "${duration}s"
        }
        binding.ivHead.loadRoundImage(context, user.avatar.toMediumImageUrl(), 24.dp2px())
        binding.nameText.text = user.name
        binding.titleText.text = user.age.toString()
        // An empty distance removes both the count and its divider with GONE, so the row closes
        // up.
        if (user.distance.isNotEmpty()) {
            binding.dividerView.visibility = View.VISIBLE
            binding.countText.visibility = View.VISIBLE
            binding.countText.text = user.distance
        } else {
            binding.dividerView.visibility = View.GONE
            binding.countText.visibility = View.GONE
        }
        binding.infoText.text = user.textSign
    }

    fun updateGenderAndPlaying(gender: GenderEnum, isPlaying: Boolean) {
        // Every gender other than Male, Unknown included, takes the female drawables and color;
        // Unknown only differs by hiding dot2.
        if (gender == GenderEnum.Male) {
            binding.iconImage.setImageResource(if (isPlaying) R.drawable.bb_icon_audio_male_playing else R.drawable.bb_icon_audio_male)
            binding.badgeImage.setImageResource(if (isPlaying) R.drawable.bb_bg_badge_male_playing else R.drawable.bb_bg_badge_male)
            binding.dot2.setBackgroundResource(R.drawable.bb_bg_badge_male_dot)
            binding.subtitleText.setTextColor(Color.parseColor("#1DC4FF"))
        } else {
            binding.iconImage.setImageResource(if (isPlaying) R.drawable.bb_icon_audio_female_playing else R.drawable.bb_icon_audio_female)
            binding.badgeImage.setImageResource(if (isPlaying) R.drawable.bb_bg_badge_female_playing else R.drawable.bb_bg_badge_female)
            binding.dot2.setBackgroundResource(R.drawable.bb_bg_badge_female_dot)
            binding.subtitleText.setTextColor(Color.parseColor("#FF6ABF"))
        }
        if (gender == GenderEnum.Unknown) {
            binding.dot2.visibility = View.GONE
        } else {
            binding.dot2.visibility = View.VISIBLE
        }

        // The badge drawable was just replaced, so when playing and the resource is an
        // AnimationDrawable it is started here; the adapter's attach hook starts it again after
        // scrolling.
        if (isPlaying) {
            val drawable = binding.badgeImage.drawable
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        }
    }

    interface Listener {
        fun onItemClick(position: Int)
    }

    init {
        binding.actionLayout.setOnClickListener {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the row is being removed or not yet laid out,
            // so such taps are dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position)
            }
        }
    }

    companion object
}
