/*
 * Adds a red-packet entry to the chat input's action panel; a click opens RedPacketSendFragment
 * with the current container's account and session type.
 */
package com.elnoro.app.im.action

import android.os.Bundle
import com.elnoro.app.im.ui.RedPacketSendFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.netease.biz_live.R
import com.netease.nim.uikit.business.session.actions.BaseAction

/**
 * 红包入口，打开发红包页面
 */
class RedPacketAction : BaseAction(R.drawable.nim_message_plus_red_pressed, R.string.input_redpacket) {

    override fun onClick() {
        val bundle = Bundle()
        bundle.putString("accountId",container.account)
        // The session type is passed as its int value.
        bundle.putInt("sessionType",container.sessionType.value)
        CoreActivity.start(activity, RedPacketSendFragment::class.java,bundle)
    }
}
