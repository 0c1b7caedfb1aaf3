/*
 * Base row holder whose payload binding ignores the payload and rebinds the whole item unless a
 * subclass overrides it.
 */
package com.elnoro.blindmatchnew.open.list

import android.view.View

import androidx.recyclerview.widget.RecyclerView

sealed class BlindListViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindItem(item: BlindListItem)

    open fun bind(item: BlindListItem, payLoad: Any) {
        bindItem(item)
    }
}
