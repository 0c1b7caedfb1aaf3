/*
 * Shows one category's effect items in a RecyclerView, each in an EffectViewHolder that
 * EffectViewHolder.create makes with the adapter's listener. onChanged diffs the old list against
 * the new one with EffectRenderCallback and dispatches only the rows that changed.
 */
package com.netease.biz_live.yunxin.live.dialog

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.netease.biz_live.yunxin.live.effect.EffectRenderItem

/** The effects of one category, updated item by item as their state changes. */
class EffectAdapter(val listener: EffectViewHolder.Listener) : RecyclerView.Adapter<EffectViewHolder>() {
    private var list: List<EffectRenderItem> = emptyList()

    fun onChanged(newList: List<EffectRenderItem>) {
        // The diff is taken before list is replaced and dispatched after, so getItemCount already
        // gives the new size when RecyclerView applies the updates.
        val diff = DiffUtil.calculateDiff(EffectRenderCallback(list, newList))
        list = newList
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder = EffectViewHolder.create(parent, listener)
}
