/*
 * Maps the library's PayInterface hooks onto app screens and config: the real-name fragment,
 * ElnoroGuard loading, a one-to-one chat with uid, and the "pay_applet_wechat" cloud string (empty
 * by default) as the result.
 */
package com.elnoro.app.utils

import android.content.Context
import com.elnoro.app.control.getCloudConfigString
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.mine.ui.UserRealFragment
import com.elnoro.baselibrary.utils.PayInterface
import com.elnoro.uichat.guard.ElnoroGuard

object PayInterfaceImpl: PayInterface {
    override fun init(context: Context) {
        UserRealFragment.start(context,true)
    }

    override fun destroy() {
        ElnoroGuard.load()
    }

    override fun startPay(context: Context, uid: String) {
        SessionHelper.startP2PSession(context,uid)
    }

    override suspend fun awaitPayResult(): String {
        return getCloudConfigString("pay_applet_wechat","")
    }
}
