/*
 * Handles NIM message-status callbacks. For a non-null message, it queries that session's recent
 * contact from msgService inside elnoroNimScope. It then rebuilds the matching P2P entry through
 * toUserContact with customization and submits the list via updateRecentContacts.
 */
package com.elnoro.uichat

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.elnoro.baselibrary.utils.log
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.launch

internal val msgStatusObserver = Observer<IMMessage> {
    OutlineHelper.logWarn("msgStatusObserver:", it?.sessionId, "ElnoroNim")
    // todo 哪里的监听
    it ?: return@Observer
    elnoroNimScope.launch {
        log("ElnoroNim", "onMessageChanged:${it.sessionId}")
        val sessionId = it.sessionId
        val sessionType = it.sessionType
        // If the session has no recent contact, the coroutine ends after a warning and the list is
        // left unchanged.
        val recentContact = msgService.queryRecentContact(sessionId, sessionType) ?: run {
            OutlineHelper.logWarn("no recentContact from ", sessionId, "ElnoroNim")
            return@launch
        }

        val userId = recentContact.contactId
        val newList = recentContacts.map {
            // Only the entry that isP2PContact matches for this contact id is replaced, and every
            // other entry passes through unchanged.
            if (isP2PContact(it, userId, SessionTypeEnum.P2P)) {
                toUserContact(it, recentContact, customization)
            } else {
                it
            }
        }

        updateRecentContacts(newList, true)
    }
}
