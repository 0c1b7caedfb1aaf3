/*
 * Shows a list of selectable makeup items as rows; each row comes from MakeupViewHolder.create and
 * is bound by position.
 */
package com.netease.biz_live.yunxin.live.makeup

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MakeupAdapter(
    val listener: MakeupViewHolder.Listener?,
) : RecyclerView.Adapter<MakeupViewHolder>() {
    private var list: List<SelectableMakeupItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun onChanged(newList: List<SelectableMakeupItem>) {
        // There is no diffing: the whole list is replaced and every row is rebound, so passing the
        // same list again still redraws all rows.
        list = newList
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MakeupViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MakeupViewHolder {
        return MakeupViewHolder.create(parent, listener)
    }
}
