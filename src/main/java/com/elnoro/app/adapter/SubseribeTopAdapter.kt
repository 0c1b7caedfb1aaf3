/*
 * Pads each horizontal user cell by its position, so the list has 16dp outer edges and 4dp side
 * gaps, with 8dp above and below.
 */
package com.elnoro.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.entity.UserEntity
import com.elnoro.baselibrary.utils.dp2px

class SubseribeTopAdapter : BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.item_subscribe_top_view) {
    override fun convert(holder: BaseViewHolder, entity: UserEntity) {
        // The first-item check runs first, so in a one-item list the only cell gets 16dp on the
        // left but only 4dp on the right.
        if (holder.adapterPosition == 0) {
            holder.itemView.setPadding(dp2px(16), dp2px(8), dp2px(4), dp2px(8))
        } else if (holder.adapterPosition == data.size - 1) {
            holder.itemView.setPadding(dp2px(4), dp2px(8), dp2px(16), dp2px(8))
        } else {
            holder.itemView.setPadding(dp2px(4), dp2px(8), dp2px(4), dp2px(8))
        }
    }
}
