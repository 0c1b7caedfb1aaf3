/*
 * Binds a grabbed red packet to a row: a circular avatar, the nickname, the grab time formatted by
 * TimeUtils, and the amount with a unit suffix.
 */
package com.elnoro.app.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.bralefen.utils.TimeUtils
import com.elnoro.baselibrary.utils.loadCircleImage
import com.elnoro.baselibrary.view.RedPackets

class RedPacketAdapter : BaseQuickAdapter<RedPackets, BaseViewHolder>(R.layout.item_redpacket_view) {
    override fun convert(holder: BaseViewHolder, packets: RedPackets) {
        val ivHead = holder.getView<ImageView>(R.id.ivHead)
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvDate = holder.getView<TextView>(R.id.tvDate)
        val tvMoney = holder.getView<TextView>(R.id.tvMoney)
        loadCircleImage(ivHead,context,packets.avatar?:"")
        tvName.text = packets.nickname
        // A null grab time is formatted as 0.
        tvDate.text = TimeUtils.getMessageForTime2(packets.grabbed_at?:0)
        // The raw amount is shown without number formatting.
        tvMoney.text = "${packets.amount}豆"
    }
}
