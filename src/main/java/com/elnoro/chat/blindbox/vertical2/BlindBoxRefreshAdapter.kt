/*
 * Feeds a list of SealedBlindBoxItem entries through the ListAdapter base, turning each item kind
 * into one of three holder types and filling user cards from BlindBoxItem fields.
 * getFeedItemViewType picks the type, onCreateFeedViewHolder inflates the matching holder, and
 * onBindFeedViewHolder does a full bind. onBindViewHolder with non-empty payloads refreshes only
 * the audio sign, the action button and the video. Attach and detach start and stop the audio
 * animation, and detach also empties the card's video container. The holders report clicks back
 * through Listener using their adapter position.
 */
package com.elnoro.chat.blindbox.vertical2

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralefen.R
import com.elnoro.baselibrary.refresh.AdapterLoadingView
import com.elnoro.baselibrary.refresh.FeedViewHolder
import com.elnoro.baselibrary.refresh.ListAdapter
import com.elnoro.baselibrary.utils.getColorFromContext
import com.elnoro.baselibrary.utils.loadRoundImage
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.toMediumImageUrl
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import com.elnoro.chat.blindbox.SealedBlindBoxItem.BlindBoxItem
import com.elnoro.chat.blindbox.SealedBlindBoxItem.BlindScreenItem
import com.elnoro.chat.blindbox.SealedBlindBoxItem.SameCityHolder
import com.elnoro.chat.blindbox.databinding.BbScreenItemBinding
import com.elnoro.chat.blindbox.databinding.BbTuodanRefreshViewHolderBinding

/**
 * listener goes to every user card and filter card holder, while loadingClickListener and context
 * go to the ListAdapter base, which supplies items and the default item count.
 */
class BlindBoxRefreshAdapter(
    val listener: Listener,
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
) : ListAdapter<SealedBlindBoxItem>(loadingClickListener, context) {
    /**
     * View type ids for the three item kinds; onCreateFeedViewHolder builds a user card for any
     * other value.
     */
    companion object {
        private const val ITEM_TYPE_BLIND = 1
        private const val ITEM_TYPE_BLIND_SCREEN = 2
        private const val ITEM_TYPE_SAME_CITY = 3
    }

    /** False drops the loading row, as after the filter card that ends a filtered list. */
    var footerEnabled = true

    /**
     * With the footer off the count is exactly items.size, so no row past the last item is laid
     * out; with it on, the base count is used.
     */
    override fun getItemCount() = if (footerEnabled) super.getItemCount() else items.size

    interface Listener {
        /**
         * Supplies the one video view that handleVideo moves into whichever card should show it;
         * null leaves the card's container empty.
         */
        fun getVideoView(): View?

        /**
         * 点击item
         */
        fun onItemClick(position: Int)

        /**
         * Fired by taps on a user card's playIcon, the action button set by bindUserAction.
         */
        fun onActionClick(position: Int)

        /**
         * Fired by taps on infoLayout, the audio sign area shown only when the item has an audio
         * sign.
         */
        fun onSignClick(position: Int)
    }

    /**
     * The when is exhaustive over the sealed item type, so a new subtype will not compile until it
     * is mapped here; SameCityHolder is matched as a single object by equality.
     */
    override fun getFeedItemViewType(position: Int): Int {
        return when (items[position]) {
            is BlindScreenItem -> {
                ITEM_TYPE_BLIND_SCREEN
            }

            is BlindBoxItem -> {
                ITEM_TYPE_BLIND
            }

            SameCityHolder -> {
                ITEM_TYPE_SAME_CITY
            }
        }
    }

    override fun onBindFeedViewHolder(holder: FeedViewHolder, position: Int) {
        // Positions outside items, such as the footer row, get no data bind here.
        if (position < 0 || position >= items.size) return

        val item = items[position]
        // Only user cards are filled from data; filter and same-city holders have nothing to bind.
        if (item is BlindBoxItem && holder is BlindBoxRefreshViewHolder) {
            holder.binding.avatar.loadRoundImage(holder.context, item.img.toMediumImageUrl(), holder.avatarSize)
            holder.binding.descriptionText.text = item.name
            holder.binding.coverImage.visibility = if (item.is_avatar_cert == true) View.VISIBLE else View.GONE
            holder.bindAudioSign(item.audioSign, item.signature, item.isAudioSignPlaying, holder.context)
            holder.bindUserAction(item.userAction)
            holder.handleVideo(item.isVideoSignPlaying)

            val hasDistance = item.distance.isNotEmpty()
            // The last non-empty part of the location is used
            val city = item.location.split(" ").reversed().firstOrNull { it.isNotEmpty() }
            // With city "B" and distance "2km" this gives "B 2km"; with no city it is just the
            // distance, which may be empty and is then dropped below.
            val location: String = if (city.isNullOrEmpty()) {
                item.distance
            } else {
                "$city ${item.distance}"
            }
            // A null, zero or negative age is left out, so no "0岁" text is shown.
            val age = item.age?.takeIf { it > 0 }?.let { "${it}岁" }
            // Up to four parts in a fixed order; null and blank ones are removed, so later parts
            // move up into earlier slots, e.g. no age puts heightWeight in the second slot.
            val list: List<String> =
                listOf<String?>(
                    location,
                    age,
                    item.heightWeight,
                    item.new_occupation?.last_occupation,
                )
                    .filterNotNull()
                    .filter { it.isNotBlank() }

            holder.binding.apply {
                // Every slot is hidden first because holders are recycled, and a shorter list
                // would otherwise leave the previous user's text visible.
                priceText.visibility = View.GONE
                firstDivider.visibility = View.GONE
                scoreText.visibility = View.GONE
                secondDivider.visibility = View.GONE
                levelText.visibility = View.GONE
                thirdDivider.visibility = View.GONE
                tagText.visibility = View.GONE

                if (list.isNotEmpty()) {
                    priceText.visibility = View.VISIBLE
                    priceText.text = list[0]
                    // The first slot gets the cc44 color only when there is a distance, in which
                    // case it is always the location text.
                    priceText.setTextColor(
                        if (hasDistance) {
                            holder.context.getColorFromContext(R.color.cc44)
                        } else {
                            holder.context.getColorFromContext(R.color.c161619)
                        },
                    )
                }
                // Each further slot shows together with the divider before it; a list of three
                // shows price, score and level and keeps tagText hidden.
                if (list.size > 1) {
                    firstDivider.visibility = View.VISIBLE
                    scoreText.visibility = View.VISIBLE
                    scoreText.text = list[1]
                }
                if (list.size > 2) {
                    secondDivider.visibility = View.VISIBLE
                    levelText.visibility = View.VISIBLE
                    levelText.text = list[2]
                }
                if (list.size > 3) {
                    thirdDivider.visibility = View.VISIBLE
                    tagText.visibility = View.VISIBLE
                    tagText.text = list[3]
                }
            }

            val labels = item.labels
            holder.binding.apply {
                // Only the first two labels are shown and any more are ignored; with no labels,
                // nameText is shown instead.
                timeText.visibility = View.GONE
                countText.visibility = View.GONE
                nameText.visibility = View.GONE
                if (labels.isNotEmpty()) {
                    timeText.visibility = View.VISIBLE
                    timeText.text = labels[0].txt
                    if (labels.size > 1) {
                        countText.visibility = View.VISIBLE
                        countText.text = labels[1].txt
                    }
                } else {
                    nameText.visibility = View.VISIBLE
                }
                // dateText is shown only for users whose online flag is set.
                dateText.visibility =
                    if (item.online) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }

    override fun onCreateFeedViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): FeedViewHolder =
        when (viewType) {
            ITEM_TYPE_BLIND_SCREEN -> {
                BlindBoxScreenViewHolder(
                    BbScreenItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    listener,
                )
            }

            // The same-city row is inflated from its layout and gets no listener, so it reacts to
            // no clicks.
            ITEM_TYPE_SAME_CITY -> {
                SameCityViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.bb_same_city_holder, parent, false),
                )
            }

            else -> {
                // The user card is also the fallback for any unknown view type.
                BlindBoxRefreshViewHolder(
                    BbTuodanRefreshViewHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    listener,
                )
            }
        }

    /**
     * The audio animation only runs on a reattached card if closeImage currently holds an
     * AnimationDrawable, which bindAudioSign sets only while playing.
     */
    override fun onViewAttachedToWindow(holder: FeedViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is BlindBoxRefreshViewHolder) {
            holder.binding.closeImage.let {
                (it.drawable as? AnimationDrawable)?.start()
            }
        }
    }

    /**
     * Empty payloads take the base path to a full bind; non-empty payloads only refresh the
     * playback-related parts, so the avatar and text fields are not reloaded.
     */
    override fun onBindViewHolder(
        holder: FeedViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        logD(this, "onBindViewHolder:$payloads")
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (position >= 0 && position < items.size) {
            val item = items[position]
            if (item is BlindBoxItem && holder is BlindBoxRefreshViewHolder) {
                holder.apply {
                    bindAudioSign(
                        item.audioSign,
                        item.signature,
                        item.isAudioSignPlaying,
                        context,
                    )
                    bindUserAction(item.userAction)

                    handleVideo(item.isVideoSignPlaying)
                }
            }
        }
    }

    /**
     * Stopping the animation and emptying videoView keeps the shared video view out of off-screen
     * cards; handleVideo mounts it again on the next bind that asks for it.
     */
    override fun onViewDetachedFromWindow(holder: FeedViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BlindBoxRefreshViewHolder) {
            holder.binding.closeImage.let {
                (it.drawable as? AnimationDrawable)?.stop()
            }
            logD(holder, "stopVideo")
            holder.binding.videoView.removeAllViews()
        }
    }
}
