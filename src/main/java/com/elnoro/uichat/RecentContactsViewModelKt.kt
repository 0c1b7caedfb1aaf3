/*
 * Turns NIM RecentContact records into ElnoroRecentContact.UserContact values. createUserContact
 * builds a new entry, and toUserContact refreshes only the message fields of an existing one. Both
 * map the message status through toMsgStatus and the paid flag through hasPaid. isP2PContact
 * checks whether an entry matches a given id and session type.
 */
@file:JvmName("RecentContactsViewModelKt")

package com.elnoro.uichat

import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.netease.nim.uikit.api.model.recent.RecentCustomization
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * Reads the MMKV store under the key current user id, underscore, uid, so user 7 and uid 42 read
 * key 7_42. Any non-empty stored string counts as paid, and a missing key or an empty value
 * returns false.
 */
fun hasPaid(uid: String): Boolean {
    val kv = MMKVUtils.getMmkv("MMKV_ID_PAYSTATUS")
    val paidStatus = kv.getString("${UserUtils.getUserId()}_$uid", "")
    return !paidStatus.isNullOrEmpty()
}

fun toUserContact(
    existingContact: ElnoroRecentContact,
    recent: RecentContact,
    recentCustomization: RecentCustomization
): ElnoroRecentContact.UserContact {
    // This when has no else, so UserContact must be the only subtype the compiler knows of; adding
    // another subtype breaks compilation here until it is handled.
    return when (existingContact) {
        is ElnoroRecentContact.UserContact -> {
            // Only the fields taken from the latest message are refreshed
            existingContact.copy(
                unReadCount = recent.unreadCount,
                msgStatus = recent.toMsgStatus(),
                msg = recentCustomization.getDefaultDigest(recent),
                obtainTime = recent.time,
                isIncome = hasPaid(recent.contactId)
            )
        }
    }
}

/**
 * Only fail and sending are kept; every other status maps to READ.
 */
fun RecentContact.toMsgStatus(): ElnoroMsgStatus {
    return when (msgStatus) {
        MsgStatusEnum.fail -> ElnoroMsgStatus.FAIL
        MsgStatusEnum.sending -> ElnoroMsgStatus.SENDING
        else -> ElnoroMsgStatus.READ
    }
}

/**
 * contactId is reused as uid, a null sortIndex becomes intimacy -1, and isOnLine always starts
 * false; the digest comes from helper, not from RecentCustomization as in toUserContact.
 */
fun createUserContact(recent: RecentContact, helper: MapHelper, sortIndex: Int?, isStickTop: Boolean,
                      isExamine: Boolean): ElnoroRecentContact {
    return ElnoroRecentContact.UserContact(
        contactId = recent.contactId,
        uid = recent.contactId,
        unReadCount = recent.unreadCount,
        isGuard = helper.hasKey(recent.contactId),
        msgStatus = recent.toMsgStatus(),
        msg = helper.getDigest(recent),
        obtainTime = recent.time,
        intimacy = sortIndex?:-1,
        time = recent.time,
        isOnLine = false,
        isIncome = hasPaid(recent.contactId),
        isTop = isStickTop,
        isExamine = isExamine
    )
}

fun isP2PContact(
    contact: ElnoroRecentContact,
    contactId: String,
    sessionType: SessionTypeEnum
): Boolean {
    // True only when the ids match and the session is P2P; a matching id in any other session type
    // gives false.
    return when (contact) {
        is ElnoroRecentContact.UserContact ->
            contact.contactId == contactId &&
                    sessionType == SessionTypeEnum.P2P
    }
}
