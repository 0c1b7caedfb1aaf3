/*
 * Cleans up one-to-one chat sessions through the NIM message service. deleteMatch narrows a
 * recent-contact list to deletion candidates, using a local on/off setting and a rule entity from
 * ChatInjectHelper. deleteMessages then passes each candidate to deleteContact in reverse order
 * and reports the count and elapsed time. deleteContact zeroes the stored unread counter before
 * removing the session entry and its history.
 */
package com.elnoro.uichat

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.logD
import com.elnoro.chat.entity.entity.MessageDeleteEntity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

object ElnoroDeleteNim {

    /**
     * Resolved on first access, so NIMClient must be usable by the time any method here runs.
     */
    private val msgService by lazy { NIMClient.getService(MsgService::class.java) }

    val progress = MutableStateFlow(0L)
    var keepDays: Int = 7


    fun deleteContact(recent: ElnoroRecentContact.UserContact) {
        OutlineHelper.logWarn("delete,", recent.contactId, "ElnoroNim")
        // The unread counter for the contact is kept under "hotpoint_" plus contactId in the named
        // store, so zeroing it clears the stored count.
        MMKVUtils.getMmkv("MMKV_UNREADCOUNT").putInt("hotpoint_" + recent.contactId, 0)
        msgService.deleteRecentContact2(recent.contactId, SessionTypeEnum.P2P)
        msgService.clearChattingHistory(recent.contactId, SessionTypeEnum.P2P)
    }

    // Skips the first msg_count contacts; of the rest, picks unpinned ones older than
    // msg_date days that hold at most chat_count messages
    suspend fun deleteMatch(recents: List<ElnoroRecentContact>): List<ElnoroRecentContact> {

        // Defaults to true, so cleanup runs unless the flag has been stored as false.
        if (!MMKVUtils.getMmkv().getBoolean("auto_delete_message", true)) {
            return arrayListOf()
        }
        // A default entity is used when there is no user interface or it returns null.
        val entity = ChatInjectHelper.userInterface?.getMessageDeleteAuto() ?: MessageDeleteEntity()
        // If msg_count equals recents.size, the loop below runs zero times and the result is also
        // empty.
        if (entity.msg_count > recents.size) {
            return arrayListOf()
        }
        val result = arrayListOf<ElnoroRecentContact>()
        val chat_count = entity.chat_count
        // Cutoff in epoch ms; with msg_date = 7 it is now minus 604,800,000.
        val time = System.currentTimeMillis() - entity.msg_date * 24 * 60 * 60 * 1000L

        // Only contacts at index msg_count and later are examined; entries that are not
        // UserContact are skipped.
        for (i in entity.msg_count until recents.size) {
            val recent = recents[i] as? ElnoroRecentContact.UserContact ?: continue
            // Asks for one more message than the limit, so a full page proves the contact exceeds
            // chat_count; e.g. chat_count 5 requests 6. A null reply counts as zero messages.
            val m = NIMClient.getService(MsgService::class.java).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage(recent.uid, SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD,
                chat_count + 1, false
            ) ?: arrayListOf()
            if (!recent.isTop && recent.time < time && m.size <= chat_count) {
                result += recent
            }
        }
        logD("ElnoroNim", "deleteMatch:" + result.size)
        if (result.isEmpty()) {
            return arrayListOf()
        } else {
            return result
        }
    }

    suspend fun deleteMessages(list: List<ElnoroRecentContact>) {
        val start = System.currentTimeMillis()
        val users = list.filterIsInstance<ElnoroRecentContact.UserContact>()
        // Deletes from the end of the list backwards, suspending 50 ms between contacts without
        // blocking the thread.
        for (e in users.asReversed()) {
            deleteContact(e)
            delay(50)
        }
        val duration = System.currentTimeMillis() - start
        // "remain" counts every entry passed in, including any non-user ones that were not
        // deleted; "consume" is wall time in ms.
        StatisticsUtils.onEvent(
            UiChatApp.uiChatImpl.getAppContext(), "msg_clean", mapOf(
                "remain" to list.size,
                "consume" to duration,
            )
        )
    }
}
