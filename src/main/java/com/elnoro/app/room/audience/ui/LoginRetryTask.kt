/*
 * Runnable that closes the tip dialog and opens AgoraAudienceActivity with the stored data and
 * room id once the NIM client is logged in. Otherwise it logs the status and shows a toast chosen
 * by status. UNLOGIN also starts a new login through LoginUtils with empty callbacks. KICKOUT also
 * posts 1 on the logout live event.
 */
package com.elnoro.app.room.audience.ui

import android.content.Context
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.utils.toastRes
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode

class LoginRetryTask(private val dialog: TipDialog, private val context:Context, private val data:ArrayList<Any>,private val roomId: Int) : Runnable {
    override fun run() {
        dialog.close()
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            AgoraAudienceActivity.launch(context, data,roomId)
        } else {
            AgoraAudienceActivity.Companion.log("AudienceActivity:retry:${NIMClient.getStatus()}")
            // The status is read again for each branch, so a status change between reads can fall
            // through to the final toast.
            if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
                LoginUtils.login({}, {})
                toast("登录失败，请稍后重试")
            } else if (NIMClient.getStatus() == StatusCode.KICKOUT) {
                toast("账号在其他设备登录")
                liveEvent("EVENT_KEY_LOGOUT").post(1)
            } else if (NIMClient.getStatus() == StatusCode.NET_BROKEN) {
                toastRes(2131886979)
            } else if (NIMClient.getStatus() == StatusCode.CONNECTING || NIMClient.getStatus() == StatusCode.LOGINING || NIMClient.getStatus() == StatusCode.SYNCING
            ) {
                toast("正在连接中，请稍后重试")
            } else {
                toast("登录失败，请稍后重试")
            }
        }
    }
}
