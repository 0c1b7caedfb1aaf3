/*
 * Tells DiffUtil how two lists differ using equals alone, with no separate notion of item
 * identity.
 */
package com.elnoro.baselibrary.refresh

import androidx.recyclerview.widget.DiffUtil

class SimpleDiffCallback<T>(val oldList: List<T>, val newList: List<T>) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Items count as the same only when they are equal, so an edited item is reported as a removal
     * plus an insertion rather than a change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(oldItemPosition, newItemPosition)
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
