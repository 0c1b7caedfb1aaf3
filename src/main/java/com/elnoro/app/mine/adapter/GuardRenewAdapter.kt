package com.elnoro.app.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.app.mine.entity.GuardChargeInfo
import com.elnoro.chat.R

/**
 * The price gears of a guard type: each gear's days and price; the gear whose id is [selectId] is
 * shown selected.
 */
class GuardRenewAdapter : BaseQuickAdapter<GuardChargeInfo, BaseViewHolder>(R.layout.item_guard_renew) {

    var selectId: String = ""

    override fun convert(holder: BaseViewHolder, item: GuardChargeInfo) {
        holder.setText(R.id.guard_gear_title, item.title)
        holder.setText(R.id.guard_gear_price, context.getString(R.string.guard_gear_price, item.price ?: "0"))
        holder.itemView.isSelected = item.id == selectId
    }
}
