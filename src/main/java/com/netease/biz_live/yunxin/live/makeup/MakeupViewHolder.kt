/*
 * Holds one row of the makeup list. bind stores the item, loads its icon as a circle, shows its
 * name from a string resource, and sets the focus marker and text selection from the selected
 * flag. The click listener is attached once in init and reads whichever item was bound last, so a
 * recycled holder reports its current item. A click before any bind, or with no listener, does
 * nothing.
 */
package com.netease.biz_live.yunxin.live.makeup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.biz_live.databinding.ViewBeautyFilterItemBinding
import com.netease.yunxin.android.lib.picture.ImageLoader

class MakeupViewHolder(
    val binding: ViewBeautyFilterItemBinding,
    val listener: Listener?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder from the icon view and reused for every bind.
     */
    val imageLoader = ImageLoader.with(binding.ivIcon)

    private var selectableItem: SelectableMakeupItem? = null

    companion object {
        fun create(parent: ViewGroup, listener: Listener?): MakeupViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)

            val binding =
                ViewBeautyFilterItemBinding.inflate(layoutInflater, parent, false)

            return MakeupViewHolder(binding, listener)
        }

        @JvmStatic
        fun handleItemClick(holder: MakeupViewHolder, view: View) {
            holder.selectableItem?.let { item ->
                holder.listener?.let { listener ->
                    listener.onFilterClick(item, view)
                }
            }
        }
    }

    init {
        binding.root.setOnClickListener { view -> handleItemClick(this, view) }
    }

    fun bind(selectableItem: SelectableMakeupItem) {
        this.selectableItem = selectableItem
        imageLoader.circleLoad(selectableItem.item.icon, binding.ivIcon)
        binding.tvFilterName.text = binding.root.context.getString(selectableItem.item.nameResId)
        // Both branches set both views, so a recycled row never keeps the previous item's
        // selection state.
        if (selectableItem.selected) {
            binding.focusedStatus.visibility = View.VISIBLE
            binding.tvFilterName.isSelected = true
        } else {
            binding.focusedStatus.visibility = View.GONE
            binding.tvFilterName.isSelected = false
        }
    }

    interface Listener {
        fun onFilterClick(item: SelectableMakeupItem, view: View)
    }
}
