/*
 * Reconciles the recent list after charge records change. It looks up the NIM messages behind
 * unpaid charges, clears any stored pay-status marker that points at one of those messages, then
 * recomputes isIncome for contacts whose session has such a message. Finally it pushes the rebuilt
 * list through processRecentContact.
 */
package com.elnoro.uichat

import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.entity.entity.ChatChargeEntity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService

internal class RefreshRecentIncome(
    private val chargeEntities: List<ChatChargeEntity>,
) {
    suspend operator fun invoke() {
        // Only charges with pay_status other than 1 and a non-null msgid are kept.
        chargeEntities.mapNotNull { it.msgid.takeIf { _ -> it.pay_status != 1 } }
            .let { msgIds ->
                NIMClient.getService(MsgService::class.java)
                    .queryMessageListByUuidBlock(msgIds)
            }?.let { imMessages ->
                if (imMessages.isEmpty()) {
                    // No messages means no MMKV or list changes; a null result from the query
                    // skips the whole block as well.
                    return@let
                }
                imMessages.forEach { imMessage ->
                    val msgId = MMKVUtils.getMmkv("MMKV_ID_PAYSTATUS")
                        .getString("${UserUtils.getUserId()}_${imMessage.sessionId}", "")
                    // The marker key is userId_sessionId, and it is cleared only when it equals
                    // this message's uuid.
                    if (!msgId.isNullOrEmpty() && msgId == imMessage.uuid) {
                        MMKVUtils.getMmkv("MMKV_ID_PAYSTATUS")
                            .putString("${UserUtils.getUserId()}_${imMessage.sessionId}", "")
                    }
                }
                val mRecentList = ElnoroNim.getRecentList()
                val newList = mRecentList.map { recentContact ->
                    val result = imMessages.find { m ->
                        recentContact is ElnoroRecentContact.UserContact
                                && m.sessionId == recentContact.contactId
                    }?.let {
                        if (recentContact is ElnoroRecentContact.UserContact) {
                            // isIncome is recomputed from hasPaid for this contact only; other
                            // entries pass through unchanged.
                            val isPay = hasPaid(recentContact.contactId)
                            recentContact.copy(isIncome = isPay)
                        } else recentContact
                    } ?: recentContact
                    result
                }
                ElnoroNim.processRecentContact(newList, false)
            }
    }
}
