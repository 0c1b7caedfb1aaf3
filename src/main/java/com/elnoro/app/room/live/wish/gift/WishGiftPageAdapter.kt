/*
 * Renders the wish gift panel as a list of pages, each page its own RecyclerView showing its gifts
 * four per row. A tap on a gift goes from WishGiftViewHolder through the page's inner adapter to
 * the page holder. The page holder adds its own position, so the listener gets the pair (page
 * index, gift index) and can pick a gift across pages. Both adapters redraw every row whenever
 * they get a new list.
 */
package com.elnoro.app.room.live.wish.gift

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.R

/**
 * The wish gift panel's pages, each a grid of gifts.
 */
class WishGiftPageAdapter(private val listener: WishGiftPageViewHolder.Listener) : RecyclerView.Adapter<WishGiftPageViewHolder>() {

    private var pages: List<WishGiftPage> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<WishGiftPage>) {
        pages = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WishGiftPageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wish_gift_page, parent, false), listener)

    override fun onBindViewHolder(holder: WishGiftPageViewHolder, position: Int) = holder.bind(pages[position])

    override fun getItemCount() = pages.size
}

class WishGiftPageViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {

    interface Listener {
        fun onItemClick(pageIndex: Int, itemIndex: Int)
    }

    /**
     * Each page holder owns one inner adapter, created once and refilled by bind when the holder
     * is reused for another page.
     */
    private val items = WishGiftAdapter(object : WishGiftViewHolder.Listener {
        override fun onItemClick(position: Int) {
            // Taps on a cell being removed (NO_POSITION, -1) are dropped. adapterPosition is read
            // at tap time, so a reused holder reports the page it shows now.
            if (position != RecyclerView.NO_POSITION) listener.onItemClick(adapterPosition, position)
        }
    })

    init {
        (view as RecyclerView).run {
            layoutManager = GridLayoutManager(view.context, 4)
            adapter = items
        }
    }

    fun bind(page: WishGiftPage) = items.submitList(page.giftItemList)
}

class WishGiftAdapter(private val listener: WishGiftViewHolder.Listener) : RecyclerView.Adapter<WishGiftViewHolder>() {

    private var gifts: List<WishGiftItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<WishGiftItem>) {
        gifts = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WishGiftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wish_gift, parent, false), listener)

    override fun onBindViewHolder(holder: WishGiftViewHolder, position: Int) = holder.bind(gifts[position])

    override fun getItemCount() = gifts.size
}

/** One gift of a page; the picked one is shown selected. */
class WishGiftViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {

    interface Listener {
        fun onItemClick(position: Int)
    }

    /**
     * Each view is null if the layout lacks its id; bind guards every one with ?.
     */
    private val icon = view.findViewById<ImageView>(R.id.wish_gift_icon)
    private val name = view.findViewById<TextView>(R.id.wish_gift_name)
    private val price = view.findViewById<TextView>(R.id.wish_gift_price)

    init {
        view.setOnClickListener {
            Tracker.onClick(it)
            listener.onItemClick(adapterPosition)
        }
    }

    fun bind(item: WishGiftItem) {
        icon?.loadImage(itemView.context, item.icon)
        name?.text = item.giftname
        // A null amount prints as 0 before the bean suffix.
        price?.text = "${item.amount ?: 0}豆"
        itemView.isSelected = item.selected
    }
}
