/*
 * Lists HearbeatGift items for picking one gift, keeping a single selectedPosition that convert
 * reads to highlight a row and getSelectedGift reads to return its item. Changing selectedPosition
 * alone does not move the highlight until the affected rows are bound again.
 */
package com.elnoro.user.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.entity.entity.HearbeatGift

class HearbeatGiftAdapter :
    BaseQuickAdapter<HearbeatGift, BaseViewHolder>(R.layout.item_hearbeat_gift) {

    /**
     * 当前选中的项
     */
    var selectedPosition = 0

    fun getSelectedGift(): HearbeatGift? {
        return when {
            // Any index of zero or more is read straight from data, so it must lie within the
            // list, while -1 means no gift.
            selectedPosition > -1 -> data[selectedPosition]
            else -> null
        }
    }

    override fun convert(holder: BaseViewHolder, gift: HearbeatGift) {
        val giftImage = holder.getView<ImageView>(R.id.image_icon)
        val giftName = holder.getView<TextView>(R.id.tv_name)
        val giftPrice = holder.getView<TextView>(R.id.tv_count)
        loadImage(giftImage, holder.itemView.context, gift.icon ?: "")
        giftName.text = gift.giftname
        // An amount above zero shows the price with a unit suffix, and zero or less shows a free
        // label.
        giftPrice.text = if (gift.amount > 0) "${gift.amount}龙宝" else "免费"
        // 显示选中状态
        holder.itemView.isSelected = selectedPosition == holder.adapterPosition
    }
}
