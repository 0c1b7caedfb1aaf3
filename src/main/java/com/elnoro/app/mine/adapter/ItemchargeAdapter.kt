package com.elnoro.app.mine.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.app.mine.entity.ChargeEntity

/**
 * The recharge amounts, one selected (the first by default).
 */
class ItemchargeAdapter : BaseQuickAdapter<ChargeEntity, BaseViewHolder>(R.layout.item_charge) {

    var selectedPosition = 0

    fun selectedItem(): ChargeEntity? = data.getOrNull(selectedPosition)

    /** The price in yuan of the selected amount, empty when there is none. */
    fun getSelectedAmount(): String = selectedItem()?.rmb ?: ""

    override fun convert(holder: BaseViewHolder, item: ChargeEntity) {
        holder.setText(R.id.tv_amount, "${item.amount ?: 0}")
        holder.setText(R.id.tv_rmb, "￥${item.rmb ?: ""}")
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
        holder.getView<View>(R.id.iv_first_charge).visibility = if (item.showChargeIcon) View.VISIBLE else View.GONE
    }
}
