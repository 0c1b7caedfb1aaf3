/*
 * Shows words as centred TextViews built in code with no layout file, and reports each tap to the
 * listener. ListAdapter diffs each list passed to submitList, so callers replace the whole list
 * instead of changing items in it.
 */
package com.elnoro.app.gift

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The words of a red packet's secret still to tap; a tap tells [listener] the word. */
class RedPacketPwdAdapter(private val listener: Listener) : ListAdapter<String, RedPacketPwdAdapter.Holder>(Diff) {

    interface Listener {
        fun onItemClick(position: Int, item: String)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        text.gravity = Gravity.CENTER
        /**
         * setPadding takes raw pixels, not dp.
         */
        text.setPadding(16, 8, 16, 8)
        text.setBackgroundColor(0xFFFFE168.toInt())
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.text.text = item
        // The position is read when the tap happens, not at bind time, so a row moved by a later
        // diff reports where it is now; a row already removed reports NO_POSITION (-1).
        holder.text.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, item) }
    }

    private object Diff : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem === newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
