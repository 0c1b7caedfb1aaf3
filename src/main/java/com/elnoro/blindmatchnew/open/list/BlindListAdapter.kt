/*
 * A ListAdapter that picks a view holder from the subtype of each BlindListItem. The diff treats
 * two items as the same row when they share a class and a position field, compares contents by
 * equality, and gets partial-update payloads from diffPayload. Empty payloads lead to a full
 * bindItem. Non-empty payloads are passed one by one to the holder's bind. The adapter starts and
 * stops drawable animations when rows attach to or detach from the window.
 */
package com.elnoro.blindmatchnew.open.list

import android.graphics.drawable.AnimationDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class BlindListAdapter(
    private val listener: Listener,
) : ListAdapter<BlindListItem, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * The when has no else, so each new BlindListItem subtype needs a view type here and a holder
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is BlindListItem.VideoBlind -> 1
            is BlindListItem.AudioBlind -> 2
            is BlindListItem.ImageBlind -> 3
            is BlindListItem.TextBlind -> 4
            is BlindListItem.ChatCardBlind -> 5
            is BlindListItem.LoadingBlind -> Int.MAX_VALUE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BlindListViewHolder).bindItem(item = getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown view type falls back to the loading holder, which is the same holder used for
        // Int.MAX_VALUE.
        return when (viewType) {
            1 -> BlindVideoViewHolder.create(parent, listener = listener)
            2 -> BlindAudioViewHolder.create(parent, listener = listener)
            3 -> BlindImageViewHolder.create(parent, listener = listener)
            4 -> BlindTextViewHolder.create(parent, listener = listener)
            // The card and loading holders take no listener, so their rows report no clicks.
            5 -> BlindCardViewHolder.create(parent)
            Int.MAX_VALUE -> BlindLoadingViewHolder.create(parent)
            else -> BlindLoadingViewHolder.create(parent)
        }
    }

    /**
     * 附着到窗口时启动加载中的动画
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is BlindLoadingViewHolder) {
            (holder.binding.loadingImage.drawable as? AnimationDrawable)?.start()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The audio play animation is stopped here, and nothing restarts it on reattach. A rebind
        // then puts back the static cover.
        if (holder is BlindLoadingViewHolder) {
            (holder.binding.loadingImage.drawable as? AnimationDrawable)?.stop()
        } else if (holder is BlindAudioViewHolder) {
            (holder.binding.ivChatCard.drawable as? AnimationDrawable)?.stop()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        val bindHolder = holder as BlindListViewHolder

        // With no payloads, super sends the call to the two-argument onBindViewHolder, which does
        // a full bindItem. Several merged payloads are applied in order.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(bindHolder, position, payloads)
        } else {
            payloads.forEach { item ->
                bindHolder.bind(item = getItem(position), payLoad = item)
            }
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<BlindListItem>() {
            override fun areItemsTheSame(
                oldItem: BlindListItem,
                newItem: BlindListItem,
            ): Boolean {
                // Two AudioBlind items with the same position match and can get a partial update.
                // If the subtype changes at the same position, the old row is removed and a new
                // one is inserted.
                return oldItem::class.java == newItem::class.java
                        && oldItem.position == newItem.position
            }

            override fun areContentsTheSame(
                oldItem: BlindListItem,
                newItem: BlindListItem,
            ): Boolean {
                // This relies on the equals of the BlindListItem subtypes to find changed rows.
                return oldItem == newItem
            }

            override fun getChangePayload(
                oldItem: BlindListItem,
                newItem: BlindListItem,
            ): Any? {
                // A null return makes ListAdapter rebind with empty payloads, which is a full
                // bindItem.
                return oldItem.diffPayload(newItem)
            }
        }
    }

    /**
     * One listener object serves the video, image, audio and text holders, so it must implement
     * every click callback they declare.
     */
    interface Listener :
        BlindVideoViewHolder.Listener,
        BlindImageViewHolder.Listener,
        BlindAudioViewHolder.Listener,
        BlindTextViewHolder.Listener {
    }
}
