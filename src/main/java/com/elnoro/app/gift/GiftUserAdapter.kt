package com.elnoro.app.gift

import com.bralefen.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The receivers row of the gift panel: each seat's number and name (or "全麦"), selected ones
 * marked.
 */
class GiftUserAdapter : BaseQuickAdapter<GiftUserItem, BaseViewHolder>(R.layout.item_gift_user) {
    override fun convert(holder: BaseViewHolder, item: GiftUserItem) {
        holder.setText(R.id.tv_seat, if (item.index < 0) "全麦" else "${item.index}麦")
        holder.setText(R.id.tv_name, item.nickname)
        holder.itemView.isSelected = item.isOnSeat
    }
}
