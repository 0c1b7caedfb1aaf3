/*
 * Gives DiffUtil two list snapshots and compares the items at each pair of positions only with
 * equals.
 */
package com.elnoro.chat.socials.closefriend

import androidx.recyclerview.widget.DiffUtil

class SimpleDiffCallback(
    val oldList: List<Any>,
    val newList: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Item identity is plain equality, so an item whose fields changed is reported as a
        // removal plus an insertion, not as a change.
        return areContentsTheSame(oldItemPosition, newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
