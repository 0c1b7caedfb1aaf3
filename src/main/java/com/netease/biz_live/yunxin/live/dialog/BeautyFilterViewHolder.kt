/*
 * Binds one SelectableBeautyItem to a filter row: a circular icon, a name from a string resource,
 * and a focus marker shown only when the item is selected. Clicks reach the Listener with the item
 * last bound.
 */
package com.netease.biz_live.yunxin.live.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.biz_live.databinding.ViewBeautyFilterItemBinding
import com.netease.biz_live.yunxin.live.filter.SelectableBeautyItem
import com.netease.yunxin.android.lib.picture.ImageLoader

class BeautyFilterViewHolder(
    val binding: ViewBeautyFilterItemBinding,
    val listener: Listener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind, then replaced on every rebind as the holder is recycled.
     */
    private var selectableItem: SelectableBeautyItem? = null

    val imageLoader = ImageLoader.with(binding.ivIcon)

    companion object {

        fun create(parent: ViewGroup, listener: Listener?): BeautyFilterViewHolder {
            return BeautyFilterViewHolder(
                ViewBeautyFilterItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener
            )
        }
    }

    init {
        // Registered once per holder; it reads selectableItem at click time, so it reports
        // whatever item was bound last, and clicks before the first bind do nothing.
        binding.root.setOnClickListener { view ->
            selectableItem?.let {
                listener?.onFilterClick(it, view)
            }
        }
    }

    fun bind(selectableItem: SelectableBeautyItem) {
        this.selectableItem = selectableItem
        imageLoader.circleLoad(selectableItem.item.b, binding.ivIcon)
        binding.tvFilterName.text = binding.root.context.getString(selectableItem.item.c)

        // Both branches set every flag, because a recycled holder still carries the previous
        // item's visibility and selected state.
        if (selectableItem.selected) {
            binding.focusedStatus.visibility = View.VISIBLE
            binding.tvFilterName.isSelected = true
        } else {
            binding.focusedStatus.visibility = View.GONE
            binding.tvFilterName.isSelected = false
        }
    }

    interface Listener {
        fun onFilterClick(item: SelectableBeautyItem, view: View)
    }
}
