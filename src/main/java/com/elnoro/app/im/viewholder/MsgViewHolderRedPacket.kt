/*
 * Fills a chat row for a 13105 message from its RedPacketAttachment and routes a tap by who sent
 * the packet and its state. The tap turns the message's bean into a RedPackets object. Both target
 * pages read that object from their "red" argument.
 */
package com.elnoro.app.im.viewholder

import android.os.Bundle
import android.widget.TextView
import com.bralefen.R
import com.elnoro.app.im.session.RedPacketAttachment
import com.elnoro.app.im.ui.OpenRedPacketFragment
import com.elnoro.app.im.ui.RedPacketInfoFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.view.RedPackets
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * A red packet in the chat (13105): its greeting, and whether it was claimed. The receiver opens an
 * unclaimed one on the opening page; the sender, or anyone once it is claimed, sees its details.
 */
class MsgViewHolderRedPacket(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    private var title: TextView? = null
    private var state: TextView? = null

    override fun getContentResId() = R.layout.chat_message_item_redpacket

    override fun inflateContentView() {
        title = findViewById(R.id.tv_red_title)
        state = findViewById(R.id.tv_red_state)
    }

    override fun bindContentView() {
        // The bean is null when the attachment is not a RedPacketAttachment or carried no data.
        // The title is then blank and the label reads as unclaimed.
        val bean = (message.attachment as? RedPacketAttachment)?.redPacketBean
        title?.text = bean?.title
        state?.text = if (bean?.state == 1) "已领取" else "领取红包"
    }

    /**
     * The row's layout draws its own card, so the kit's bubble background is turned off.
     */
    override fun isShowBubble() = false

    override fun onItemClick() {
        // With no bean, a tap does nothing.
        val bean = (message.attachment as? RedPacketAttachment)?.redPacketBean ?: return
        val red = RedPackets(
            amount = bean.amount, title = bean.title, red_packet_id = bean.red_packet_id,
            uid = message.fromAccount.toIntOrNull() ?: 0
        )
        // Only a received packet whose state is not 1 goes to the opening page. A received packet
        // with state 1, or any sent packet whatever its state, shows the details page.
        if (isReceivedMessage && bean.state != 1) {
            val args = Bundle()
            args.putSerializable("red", red)
            CoreActivity.start(context, OpenRedPacketFragment::class.java, args)
        } else {
            RedPacketInfoFragment.start(context, red)
        }
    }
}
