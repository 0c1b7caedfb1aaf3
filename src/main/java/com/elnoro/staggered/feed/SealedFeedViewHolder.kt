/*
 * Renders home feed pages. FeedAdapter uses BannerViewHolder for Banner rows and
 * AnchorItemViewHolder for all others, and the search results reuse the anchor holder too. Room
 * taps are wired in onBindViewHolder. There the click gathers every AnchorItem in the current list
 * and finds the tapped one's index. It hands both, with sourceName, to
 * HomeInjectHelper.feedInterface, and with no host hook set the tap does nothing. Banner pictures
 * open their target through WebViewJump.
 */
package com.elnoro.staggered.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elnoro.R
import com.elnoro.app.utils.WebViewJump

/**
 * The view holders of a feed page, one per kind of SealedFeedItem.
 */
sealed class SealedFeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * A live room cell: cover, title, anchor name and online count.
     */
    class AnchorItemViewHolder(view: View) : SealedFeedViewHolder(view) {
        private val cover: ImageView = view.findViewById(R.id.feed_anchor_cover)!!
        private val title: TextView = view.findViewById(R.id.feed_anchor_title)!!
        private val name: TextView = view.findViewById(R.id.feed_anchor_name)!!
        private val online: TextView = view.findViewById(R.id.feed_anchor_online)!!

        fun bind(item: SealedFeedItem.AnchorItem) {
            title.text = item.title
            name.text = item.anchorInfo.nickName
            online.text = item.onLine
            // With an empty pic no load is made; otherwise the URL goes through SimpleImageResize
            // before Glide loads it.
            if (item.pic.isNotEmpty()) {
                Glide.with(cover).load(SimpleImageResize.resizeImage(item.pic)).into(cover)
            }
        }

        /**
         * FeedAdapter implements this and calls it itself from the cell's click listener.
         */
        interface Listener {
            fun onAnchorItemClick(
                view: View,
                anchorItems: MutableList<SealedFeedItem.AnchorItem>,
                position: Int,
            )
        }

        companion object {
            fun create(parent: ViewGroup): AnchorItemViewHolder =
                AnchorItemViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_feed_anchor, parent, false))
        }
    }

    /**
     * A row of banner pictures; a tapped picture opens its banner's target.
     */
    class BannerViewHolder(private val row: LinearLayout) : SealedFeedViewHolder(row) {
        fun bind(item: SealedFeedItem.Banner) {
            // The pictures are rebuilt on every bind, so a recycled row never shows another
            // banner's images.
            row.removeAllViews()
            item.data.forEach { banner ->
                val image = ImageView(row.context)
                // Zero width with weight 1 splits the row evenly: with three banners, each takes a
                // third.
                row.addView(image, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
                if (banner.image.isNotEmpty()) Glide.with(image).load(banner.image).into(image)
                // The target string goes to WebViewJump unchanged, whatever its content.
                image.setOnClickListener { WebViewJump.openUrl(it.context, banner.target) }
            }
        }

        companion object {
            /**
             * The banner layout's root must be a LinearLayout, or this cast throws.
             */
            fun create(parent: ViewGroup): BannerViewHolder =
                BannerViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_feed_banner, parent, false) as LinearLayout)
        }
    }
}

/**
 * Shows a feed page; a tapped room goes to HomeInjectHelper.feedInterface with all the rooms of
 * the page and sourceName.
 */
class FeedAdapter(private val sourceName: String) : RecyclerView.Adapter<SealedFeedViewHolder>(),
    SealedFeedViewHolder.AnchorItemViewHolder.Listener {
    var items: List<SealedFeedItem> = emptyList()
        private set

    fun submit(list: List<SealedFeedItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * 1 marks a banner and 0 a room; FeedFragment's span lookup gives banners both columns on its
     * own.
     */
    override fun getItemViewType(position: Int) = if (items[position] is SealedFeedItem.Banner) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SealedFeedViewHolder =
        if (viewType == 1) SealedFeedViewHolder.BannerViewHolder.create(parent)
        else SealedFeedViewHolder.AnchorItemViewHolder.create(parent)

    override fun onBindViewHolder(holder: SealedFeedViewHolder, position: Int) {
        when (holder) {
            is SealedFeedViewHolder.BannerViewHolder -> holder.bind(items[position] as SealedFeedItem.Banner)
            is SealedFeedViewHolder.AnchorItemViewHolder -> {
                val item = items[position] as SealedFeedItem.AnchorItem
                holder.bind(item)
                holder.itemView.setOnClickListener { view ->
                    val anchors = items.filterIsInstance<SealedFeedItem.AnchorItem>().toMutableList()
                    onAnchorItemClick(view, anchors, anchors.indexOf(item))
                }
            }
        }
    }

    override fun onAnchorItemClick(view: View, anchorItems: MutableList<SealedFeedItem.AnchorItem>, position: Int) {
        // The null-safe call turns the tap into a no-op when the host has not set feedInterface.
        HomeInjectHelper.feedInterface?.onAnchorClick(view.context, anchorItems, position, sourceName)
    }
}
