/*
 * Implements the chat module's interface from app-level pieces: it creates the play view, returns
 * the session recent customization, reads a remote control flag, exposes the application instance
 * and requests the unread count.
 */
package com.elnoro.uichat

import android.content.Context
import com.bralefen.play.BralefenPlayView
import com.elnoro.app.App
import com.elnoro.app.control.fetchControl
import com.elnoro.app.im.MessageUtils
import com.elnoro.app.im.SessionHelper
import com.elnoro.huajiaoplay.BaseBralefenPlayView
import com.netease.nim.uikit.api.model.recent.RecentCustomization

object UiChatImpl : UiChatInterface {
    override fun createPlayView(context: Context): BaseBralefenPlayView {
        return BralefenPlayView(context)
    }

    override fun getRecentCustomization(): RecentCustomization {
        return SessionHelper.getRecentCustomization()
    }

    override suspend fun showIntrBaseQuick(): Boolean {
        val configration = fetchControl("show_introduction_function")
        // Only the exact string "1" gives true, while a missing configuration, a null value or any
        // other value gives false.
        return configration?.value == "1"
    }

    override fun getAppContext(): Context {
        return App.instance()
    }

    override fun refreshUnreadCount() {
        MessageUtils.getTotalUnreadCount()
    }
}
