/*
 * Compares two snapshots of effect items for DiffUtil, using equality for both identity and
 * contents.
 */
package com.netease.biz_live.yunxin.live.dialog

import androidx.recyclerview.widget.DiffUtil
import com.netease.biz_live.yunxin.live.effect.EffectRenderItem

class EffectRenderCallback(
    val oldList: List<EffectRenderItem>,
    val newList: List<EffectRenderItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Identity falls back to full equality, so an item whose fields change counts as removed and
     * inserted rather than changed in place.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(oldItemPosition, newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
