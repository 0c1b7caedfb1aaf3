package com.elnoro.uichat.input

import com.elnoro.chat.entity.entity.SendCheckedEntity
import com.elnoro.uichat.ChatInjectHelper

object SendCheckedUtils {

    var sendChecked: SendCheckedEntity? = null

    // Loads the send-check config once and caches it.
    suspend fun getSendChecked() {
        // A null result leaves the cache empty, so the next call fetches again.
        if (sendChecked == null) {
            sendChecked = ChatInjectHelper.userInterface?.getSendChecked()
        }
    }

}
