/*
 * Sends a greet request for targetId carrying the watch delay through launchService; the middle
 * callback is empty, and the last one logs a warning tagged AutoSayHi.
 */
package com.elnoro.app.room.live.proom.autosayhi

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.message.MessageServiceCreator

suspend fun reportSayHiWatchDelay(targetId: String, watchDelay: Long) {
    launchService({
        MessageServiceCreator.service.privateChatSendGreet(targetId, watchDelay)
    }, {
    }, {
        OutlineHelper.logWarn("report auto sayhi failed.code:", it?.toString(), "AutoSayHi")
    })
}
