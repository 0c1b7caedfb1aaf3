/*
 * Passes each AppLogInterface call straight to an app-level singleton: bubble data goes to
 * NertcApp, and profile setup goes to the App instance.
 */
package com.elnoro.user

import com.bralefen.user.AppLogInterface
import com.elnoro.app.App
import com.elnoro.app.nertc.NertcApp
import com.elnoro.chat.entity.entity.MsgBubbleData

object AppLogInterfaceImpl : AppLogInterface {
    override fun setMessageRight(data: MsgBubbleData?) {
        NertcApp.setMessageRight(data)
    }

    override fun profileSet() {
        App.instance().profileSet()
    }
}
