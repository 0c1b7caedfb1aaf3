/*
 * Closes the ready dialog and starts the live broadcast only when the NIM client is logged in.
 * Otherwise it reports the current connection state with a toast, a new login attempt or a logout
 * event.
 */
package com.elnoro.app.room.live

import com.elnoro.app.R
import com.elnoro.app.room.utils.QHLocationHelper
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.utils.toastRes
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import kotlin.jvm.internal.Ref

/**
 * titleRef is read when run executes, not at construction, so a title set in between is still
 * used.
 */
class LiveReadyRunnable(val dialog: TipDialog, val activity: ElnoroLiveActivity, val titleRef: Ref.ObjectRef<String?>, val cover: String?
, val category: String?, val location: QHLocationHelper.LocationEntity?)
    : Runnable {


    override fun run() {
        dialog.dismiss()
        logD(activity, "${NIMClient.getStatus()}")

        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            // A null title becomes an empty string; cover, category and location pass through
            // unchanged.
            activity.startLive(titleRef.element ?: "", cover, category, location)
        } else if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            LoginUtils.login(ReadyLiveLoginSuccess(activity)) {}
            toast("登录失败，请稍后重试")
        } else if (NIMClient.getStatus() == StatusCode.KICKOUT) {
            toast("账号在其他设备登录")
            eventBus("EVENT_KEY_LOGOUT").post(1)
        } else if (NIMClient.getStatus() == StatusCode.NET_BROKEN) {
            toastRes(R.string.network_error)
        } else if (NIMClient.getStatus() == StatusCode.CONNECTING || NIMClient.getStatus() == StatusCode.LOGINING || NIMClient.getStatus() == StatusCode.SYNCING) {
            toast("正在连接中，请稍后重试")
        } else {
            toast("登录失败，请稍后重试")
        }
    }


}
