/*
 * Decides whether an incoming chat message should get a top banner, and if so builds the bar and
 * hands it to MessageUserInfoCallback with the sender's session for a user-info lookup. The checks
 * run in order: direction, the stored hide switch and the whitelist, system sessions, message
 * type, then app, call and activity state. The first failing check returns without building
 * anything.
 */
package com.elnoro.app.sanckbar

import androidx.appcompat.app.AppCompatActivity
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.baselibrary.utils.printTagLog
import com.elnoro.chat.R
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.databinding.MessageTopSnapBinding
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.ElnoroMessageActivity
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.CoroutineScope

suspend fun showMessageDialogContent(
    coroutineScope: CoroutineScope,
    message: IMMessage?,
    activity: AppCompatActivity
) {
    // Outgoing and null messages never raise a banner.
    if (message == null || message.direct == MsgDirectionEnum.Out) return
    val isHideHeadsUp = MMKVUtils.defaultMmkv().getBoolean("MMKV_KEY_HEADSUP", false)
    // The whitelist is always fetched, even when heads-up is already hidden
    val whitelist = ChatInjectHelper.userInterface?.contentSafeWhitelist()
    // A non-empty whitelist suppresses the banner just as the stored hide flag does.
    if (isHideHeadsUp || whitelist?.isNotEmpty() == true) return
    if (P2PMessageActivity.isSystem(message.sessionId)) {
        coroutineScope.printLog("系统消息不展示:${message.sessionId}")
        return
    }
    val shwoMsgType = when (message.msgType) {
        MsgTypeEnum.text, MsgTypeEnum.image, MsgTypeEnum.audio, MsgTypeEnum.video -> {
            true
        }
        MsgTypeEnum.custom -> {
            // A custom message qualifies only when its attachment's class name equals the name of
            // one of TopSnackBarUtils.attachmentClasses.
            TopSnackBarUtils.attachmentClasses.any { (message.attachment?.javaClass?.name ?: "") == it.name }
        }
        else -> {
            false
        }
    }
    // The banner is skipped in the background, during live or call states, inside
    // ElnoroMessageActivity, or when TopSnackBarUtils.enabled is set.
    if (shwoMsgType && BaseApp.isForeground() && !(ChatInjectHelper.userInterface?.isLiveInfo() == true || CallApp.hasCallType()) && activity !is ElnoroMessageActivity && !TopSnackBarUtils.enabled) {
        // The bar is only created here and never shown in this function; MessageUserInfoCallback
        // receives it together with the bound header view.
        val view: TopSnackBar = TopSnackBar.make(activity, R.layout.message_top_snap, 3000)
        val messageHeaderView = MessageTopSnapBinding.bind(view.view.findViewById(R.id.llMessageTopSnack))
        printTagLog("showMessageDialog", "showMessageDialog:${message.sessionId}")
        // If no user info provider is set, the lookup is skipped and the callback never runs.
        NimUIKit.getUserInfoProvider()?.getUserInfo(
            message.sessionId,
            MessageUserInfoCallback(message, activity, messageHeaderView, coroutineScope, view)
        )
    }
}
