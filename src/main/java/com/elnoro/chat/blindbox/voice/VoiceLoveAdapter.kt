/*
 * Binds voice-user items into rows of a paged feed list and passes row clicks to its Listener
 * through each holder. Because holders are reused, handleItem sets every view that depends on
 * gender, audio, distance, labels, status and price on each bind. The play icon's
 * AnimationDrawable is started through the holder when the row is attached or the item is playing,
 * and it is stopped when the row leaves the window.
 */
package com.elnoro.chat.blindbox.voice

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup

import com.elnoro.baselibrary.refresh.AdapterLoadingView
import com.elnoro.baselibrary.refresh.FeedViewHolder
import com.elnoro.baselibrary.refresh.ListAdapter
import com.elnoro.baselibrary.utils.loadRoundImage
import com.elnoro.baselibrary.utils.toMediumImageUrl
import com.elnoro.chat.blindbox.R
import com.elnoro.chat.entity.common.GenderEnum

class VoiceLoveAdapter(
    val listener: Listener, loadingListener: AdapterLoadingView.Listener,
    context: Context
) : ListAdapter<SealedVoiceLove>(
    loadingListener, context
) {

    override fun getFeedItemViewType(position: Int): Int {
        // VoiceLoveUser is the only item type handled and maps to view type 1; a new
        // SealedVoiceLove subtype needs a branch here and in onBindFeedViewHolder.
        return when (items[position] as SealedVoiceLove) {
            is VoiceLoveUser -> 1
        }
    }

    override fun onBindFeedViewHolder(holder: FeedViewHolder, position: Int) {
        when (val item = items[position]) {
            is VoiceLoveUser -> {
                // An item paired with a holder of another type is left unbound.
                if (holder is VoiceLoveUserViewHolder) {
                    handleItem(holder, item)
                }
            }
        }
    }

    override fun onCreateFeedViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        // Every view type, known or not, gets a VoiceLoveUserViewHolder.
        return when (viewType) {
            1 -> VoiceLoveUserViewHolder.create(parent, listener)
            else -> VoiceLoveUserViewHolder.create(parent, listener)
        }
    }

    override fun onViewAttachedToWindow(holder: FeedViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is VoiceLoveUserViewHolder) {
            holder.startAnimation()
        }
    }

    override fun onViewDetachedFromWindow(holder: FeedViewHolder) {
        // Stops the play animation when the row leaves the window; onViewAttachedToWindow starts
        // it again through the holder.
        super.onViewDetachedFromWindow(holder)
        if (holder is VoiceLoveUserViewHolder) {
            (holder.binding.playContainer.playIcon.drawable as? AnimationDrawable)?.stop()
        }
    }

    private fun handleItem(holder: VoiceLoveUserViewHolder, item: VoiceLoveUser) {
        val gender = item.gender
        val playing = item.audioPlaying
        val binding = holder.binding
        // gender
        if (gender == GenderEnum.Male) {
            binding.bottomDivider.setBackgroundResource(R.drawable.voice_male_bottom_divider_bg)
            binding.playContainer.playLayout.setBackgroundResource(
                if (playing) R.drawable.voice_play_container_male_playing_bg else R.drawable.voice_play_container_male_pause_bg
            )
            // While playing, the icon is an animation drawable that startAnimation runs further
            // down; while paused, it shows a static icon.
            binding.playContainer.playIcon.setImageResource(if (playing) R.drawable.voice_male_play_playing_anim else R.drawable.voice_play_container_male_style_pause_play)
            binding.middleDivider.setBackgroundResource(R.drawable.voice_male_bg)
            binding.topDivider.setBackgroundResource(R.drawable.voice_male_top_divider_bg)
            binding.lineDivider.setBackgroundResource(R.drawable.voice_male_line_divider_bg)
        } else {
            binding.bottomDivider.setBackgroundResource(R.drawable.voice_female_bottom_divider_bg)
            binding.playContainer.playLayout.setBackgroundResource(
                if (playing) R.drawable.voice_play_container_female_playing_bg else R.drawable.voice_play_container_female_pause_bg
            )
            binding.playContainer.playIcon.setImageResource(if (playing) R.drawable.voice_female_play_playing_anim else R.drawable.voice_play_container_female_style_pause_play)
            binding.middleDivider.setBackgroundResource(R.drawable.voice_female_bg)
            binding.topDivider.setBackgroundResource(R.drawable.voice_female_top_divider_bg)
            binding.lineDivider.setBackgroundResource(R.drawable.voice_female_line_divider_bg)
        }
        binding.topDivider.visibility = if (gender == GenderEnum.Unknown) View.GONE else View.VISIBLE
        if (playing) holder.startAnimation()

        // audioDuration
        val audioDuration = item.audioSign?.duration ?: 0
        if (audioDuration == 0) {
            binding.playContainer.durationText.visibility = View.INVISIBLE
        } else {
            binding.playContainer.durationText.visibility = View.VISIBLE
            binding.playContainer.durationText.text = "${audioDuration}S"
        }

        binding.avatar.loadRoundImage(holder.glideContext, item.avatar.toMediumImageUrl(), holder.avatarRadius.value)
        binding.tagText.text = item.name
        binding.giftText.text = item.age.toString()

        // With a distance, the name uses the narrower nameMaxWidthDistance so that the location
        // fits beside it.
        if (item.distance.isNotEmpty()) {
            binding.divider.visibility = View.VISIBLE
            binding.locationText.visibility = View.VISIBLE
            binding.locationText.text = item.distance
            binding.tagText.maxWidth = holder.nameMaxWidthDistance.value
        } else {
            binding.divider.visibility = View.GONE
            binding.locationText.visibility = View.GONE
            binding.tagText.maxWidth = holder.nameMaxWidth.value
        }
        // label
        val labels = item.labels.mapNotNull { it.title }
        // Sets all three tags to the background that genderBackgroundRes picks for the item's
        // gender.
        when (val tagColorRes = item.gender.genderBackgroundRes()) {
            tagColorRes -> {
                binding.category1.setBackgroundResource(tagColorRes)
                binding.category2.setBackgroundResource(tagColorRes)
                binding.category3.setBackgroundResource(tagColorRes)
            }

        }
        // All three tags are hidden first because a reused holder may still show an earlier item's
        // tags. At most three titles are shown, and any beyond that are ignored.
        binding.category1.visibility = View.GONE
        binding.category2.visibility = View.GONE
        binding.category3.visibility = View.GONE
        val size = labels.size
        if (size > 0) {
            holder.showText(binding.category1, labels[0])
        }
        if (size > 1) {
            holder.showText(binding.category2, labels[1])
        }
        if (size > 2) {
            holder.showText(binding.category3, labels[2])
        }

        binding.followText.text = item.textSign

        // accompany takes precedence over online, so an accompanying user shows subtitleText even
        // when online; when neither is true, both texts are hidden.
        if (item.accompany) {
            binding.vipText.visibility = View.GONE
            binding.subtitleText.visibility = View.VISIBLE
        } else if (item.online) {
            binding.subtitleText.visibility = View.GONE
            binding.vipText.visibility = View.VISIBLE
        } else {
            binding.vipText.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
        }

        val price = item.price

        // Free users show the price with a fixed suffix in signText, plus moneyText. Other users
        // show the bare price in rankingText together with onlineText.
        if (item.isFree) {
            binding.moneyText.visibility = View.VISIBLE
            binding.rankingText.visibility = View.GONE
            binding.onlineText.visibility = View.GONE

            binding.signText.visibility = View.VISIBLE
            binding.signText.text = "$price/单"
        } else {
            binding.moneyText.visibility = View.GONE
            binding.rankingText.visibility = View.VISIBLE
            binding.rankingText.text = price.toString()
            binding.onlineText.visibility = View.VISIBLE
            binding.signText.visibility = View.GONE
        }
    }

    /**
     * Declares no callbacks of its own; every row callback comes from the holder's Listener, and
     * the adapter hands this listener to each holder it creates.
     */
    interface Listener : VoiceLoveUserViewHolder.Listener

    companion object

}
