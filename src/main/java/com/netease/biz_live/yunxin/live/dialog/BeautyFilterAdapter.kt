/*
 * Shows SelectableBeautyItem rows through BeautyFilterViewHolder; the caller pushes each new list
 * with onChanged, and every row reports clicks to the one shared listener.
 */
package com.netease.biz_live.yunxin.live.dialog

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.biz_live.yunxin.live.filter.SelectableBeautyItem

class BeautyFilterAdapter(val listener: BeautyFilterViewHolder.Listener?) :
    RecyclerView.Adapter<BeautyFilterViewHolder>() {

    private var list: List<SelectableBeautyItem> = listOf()

    /**
     * Keeps the given list reference and redraws every row, since no diffing is done; an empty
     * list clears the view.
     */
    fun onChanged(newList: List<SelectableBeautyItem>) {
        list = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: BeautyFilterViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeautyFilterViewHolder {
        return BeautyFilterViewHolder.create(parent, listener)
    }
}
