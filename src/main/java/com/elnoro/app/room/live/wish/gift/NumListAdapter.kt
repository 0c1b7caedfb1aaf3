/*
 * Shows each count as a text cell, with a fixed custom label for any entry of zero or less. The
 * holder hands its clicks to a ClickDispatcher built with that holder.
 */
package com.elnoro.app.room.live.wish.gift

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.chat.R

/**
 * The counts a wish may ask for; an entry of zero or less stands for a count typed in.
 */
class NumListAdapter(private val listener: NumListViewHolder.Listener) : RecyclerView.Adapter<NumListViewHolder>() {

    private var numbers: List<Int> = emptyList()

    /**
     * Replaces the counts without notifying the adapter, so cells change only when the caller
     * refreshes it.
     */
    fun setNumberList(list: List<Int>) {
        numbers = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NumListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wish_num, parent, false), listener)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: NumListViewHolder, position: Int) {
        // For example, [10, 99, 0] shows "10", "99" and the custom label.
        val num = numbers[position]
        (holder.itemView as TextView).text = if (num <= 0) "自定义" else "$num"
    }

    override fun getItemCount() = numbers.size
}

class NumListViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {

    interface Listener {
        fun onNumClick(position: Int)
    }

    init {
        view.setOnClickListener(ClickDispatcher(this))
    }
}
