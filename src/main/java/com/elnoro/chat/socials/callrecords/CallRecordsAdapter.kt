/*
 * Renders call-record items in a paged list. Every item is a SealedCallRecords.CallRecords and
 * maps to view type 1. For that type, onCreateFeedViewHolder builds a CallRecordsViewHolder wired
 * to the listener. onBindFeedViewHolder fills in the avatar, name, description and media icon.
 * Loading and retry views come from ListAdapter through the AdapterLoadingView listener.
 */
package com.elnoro.chat.socials.callrecords

import android.content.Context
import android.view.ViewGroup
import com.elnoro.baselibrary.refresh.AdapterLoadingView
import com.elnoro.baselibrary.refresh.FeedViewHolder
import com.elnoro.baselibrary.refresh.ListAdapter
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.toMediumImageUrl
import com.elnoro.chat.socials.R

class CallRecordsAdapter(
    private val listener: Listener,
    clickListener: AdapterLoadingView.Listener,
    ctx: Context
) : ListAdapter<SealedCallRecords>(clickListener, ctx) {
    /**
     * Click handling is inherited whole from the view holder's listener, so the adapter adds no
     * callbacks of its own.
     */
    interface Listener : SealedCallRecordsViewHolder.CallRecordsViewHolder.Listener

    /**
     * Because SealedCallRecords is sealed and has only this subtype here, the when is exhaustive.
     * Every item gets type 1.
     */
    override fun getFeedItemViewType(position: Int): Int {
        val user = items[position]
        return when (user) {
            is SealedCallRecords.CallRecords -> 1
        }
    }

    override fun onBindFeedViewHolder(holder: FeedViewHolder, position: Int) {
        val user = items[position]
        when (user) {
            is SealedCallRecords.CallRecords -> {
                // The holder type is checked before binding. Any other holder is left unbound
                // rather than cast.
                if (holder is SealedCallRecordsViewHolder.CallRecordsViewHolder) {
                    val binding = holder.binding
                    // The avatar is requested at medium size through toMediumImageUrl.
                    binding.avatar.loadImage(
                        binding.root.context,
                        user.avatar.toMediumImageUrl()
                    )
                    binding.name.text = user.name
                    binding.desc.text = user.callDesc
                    // The icon follows the record's media type: a voice icon for AUDIO and a video
                    // icon for VIDEO.
                    binding.mediaIcon.setImageResource(when(user.media) {
                        SealedCallRecords.CallRecords.MediaType.AUDIO -> R.drawable.so_default_voice_call
                        SealedCallRecords.CallRecords.MediaType.VIDEO -> R.drawable.so_default_video_call
                    })
                }
            }

            else -> Unit
        }
    }

    /**
     * Every viewType, including 1, produces a CallRecordsViewHolder, so the binding check above
     * always matches.
     */
    override fun onCreateFeedViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        return when (viewType) {
            1 -> {
                SealedCallRecordsViewHolder.CallRecordsViewHolder.create(
                    parent,
                    listener
                )
            }

            else -> {
                SealedCallRecordsViewHolder.CallRecordsViewHolder.create(
                    parent,
                    listener
                )
            }
        }
    }

    companion object {
    }
}
