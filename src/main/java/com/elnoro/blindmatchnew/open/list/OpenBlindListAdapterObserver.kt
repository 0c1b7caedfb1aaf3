/*
 * Keeps the list on its newest card: whenever items are inserted, it scrolls the fragment's layout
 * manager to the adapter's last position.
 */
package com.elnoro.blindmatchnew.open.list

import androidx.recyclerview.widget.RecyclerView

class OpenBlindListAdapterObserver(
    private val fragment: OpenBlindListFragment,
    private val adapter: BlindListAdapter,
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        fragment.blindLayoutManager.scrollToPosition(adapter.itemCount - 1)
    }
}
