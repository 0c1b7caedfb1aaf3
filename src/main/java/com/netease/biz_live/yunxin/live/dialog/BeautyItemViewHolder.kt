/*
 * Binds one SelectableBeautyBean to a face item row: an icon that changes with isOpen, a label
 * from a string resource, and a selected state on both views. Clicks reach the Listener with the
 * item last bound.
 */
package com.netease.biz_live.yunxin.live.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.biz_live.databinding.ViewBeautyFaceItemBinding
import com.netease.biz_live.yunxin.live.facebeauty.SelectableBeautyBean

class BeautyItemViewHolder(
    val binding: ViewBeautyFaceItemBinding,
    val listener: Listener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind, so clicks before then are dropped.
     */
    private var selectableItem: SelectableBeautyBean? = null

    companion object {

        fun create(parent: ViewGroup, listener: Listener?): BeautyItemViewHolder {
            return BeautyItemViewHolder(
                ViewBeautyFaceItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), listener
            )
        }
    }

    init {
        // Set once per holder; reading selectableItem at click time keeps the callback correct
        // after the holder is recycled onto another item.
        binding.root.setOnClickListener { view ->
            selectableItem?.let {
                listener?.onItemClick(view, it)
            }
        }
    }

    fun bind(selectableItem: SelectableBeautyBean) {
        this.selectableItem = selectableItem
        // The icon resource depends only on isOpen, while selection is shown through isSelected
        // rather than through a different image.
        var iconRes = selectableItem.item.c
        if (selectableItem.isOpen) {
            iconRes = selectableItem.item.d
        }
        binding.icon.setImageResource(iconRes)
        binding.icon.isSelected = selectableItem.selected

        binding.tv.text = binding.root.context.getString(selectableItem.item.b)
        binding.tv.isSelected = selectableItem.selected
    }

    interface Listener {
        fun onItemClick(view: View, item: SelectableBeautyBean)
    }

}
