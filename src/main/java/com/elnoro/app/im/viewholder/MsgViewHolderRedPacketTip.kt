package com.elnoro.app.im.viewholder

import android.widget.TextView
import com.netease.biz_live.R
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/** The centred line telling that a chat's red packet was claimed (13110). */
class MsgViewHolderRedPacketTip(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    private var label: TextView? = null

    override fun getContentResId() = R.layout.chat_message_item_tip

    override fun inflateContentView() {
        label = findViewById(R.id.message_item_label)
    }

    override fun bindContentView() {
        // The tip goes out in the red packet's sender's name: received, the packet was ours to open.
        label?.text = if (isReceivedMessage) "你领取了对方的红包" else "对方领取了你的红包"
    }

    override fun isMiddleItem() = true

    override fun isShowHeadImage() = false

    override fun isShowBubble() = false
}
