/*
 * Binds each GiftEntity to an item_gift_layout row in a BaseQuickAdapter list, showing its
 * picture, name and received count.
 */
package com.elnoro.user.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.toMediumImageUrl
import com.elnoro.chat.entity.entity.GiftEntity

class GiftWallAdapter :
    BaseQuickAdapter<GiftEntity, BaseViewHolder>(R.layout.item_gift_layout) {

    override fun convert(holder: BaseViewHolder, gift: GiftEntity) {
        val giftImage = holder.getView<ImageView>(R.id.image_icon)
        val giftName = holder.getView<TextView>(R.id.tv_name)
        val giftCount = holder.getView<TextView>(R.id.tv_count)

        // The picture URL goes through toMediumImageUrl before loading, and the count is prefixed
        // with x, so a count_num of 3 reads x3.
        loadImage(giftImage, holder.itemView.context, gift.gift_pic.toMediumImageUrl())
        giftName.text = gift.gift_name
        giftCount.text = "x${gift.count_num}"

    }
}
