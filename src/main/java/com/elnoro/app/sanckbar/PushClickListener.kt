/*
 * Sends a tap on a push top bar to a link or to a private chat by its kind, then closes the bar as
 * an action. A null or empty scheme, or a kind outside 0 to 2, opens nothing, but the bar still
 * closes.
 */
package com.elnoro.app.sanckbar

import android.content.Context
import android.view.View
import com.bralefen.bean.WarnTipsBroadcastPush
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.utils.WebViewJump
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 推送类顶部弹窗的点击，按 [isViewClick] 区分：0 提醒弹窗的按钮（打开按钮的链接），1 上线提醒
 * （打开提醒的链接），2 私信弹窗（打开与发送者的私聊）。点击后收起弹窗（事件 1）。
 */
class PushClickListener(
    private val context: Context,
    private val ontTipsBroadCast: Any,
    private val bar: TopSnackBar,
    private val isViewClick: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (isViewClick) {
            0 -> (ontTipsBroadCast as WarnTipsBroadcastPush).button?.scheme?.takeIf { it.isNotEmpty() }
                ?.let { WebViewJump.openUrl(context, it) }
            1 -> (ontTipsBroadCast as WarnTipsBroadcastPush).scheme?.takeIf { it.isNotEmpty() }
                ?.let { WebViewJump.openUrl(context, it) }
            // The object must be an IMMessage here and a WarnTipsBroadcastPush for kinds 0 and 1;
            // otherwise the cast throws before the bar closes.
            2 -> SessionHelper.startP2PSession(context, (ontTipsBroadCast as IMMessage).sessionId)
        }
        bar.dismiss(1)
    }
}
