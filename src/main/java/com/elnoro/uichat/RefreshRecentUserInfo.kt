/*
 * Refreshes recent entries for users whose info changed. For each UserContact whose uid is in
 * userIds, it requeries the P2P recent contact. It rewrites the digest when an attachment exists
 * and always stamps obtainTime. A null or empty userIds does nothing.
 */
package com.elnoro.uichat

import com.bralefen.utils.LivingLog
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

internal class RefreshRecentUserInfo(
    private val userIds: List<String>?
) {

    suspend operator fun invoke() {
        LivingLog.d("ElnoroNim", "userInfoObserver:${userIds}")
        if (userIds?.isNotEmpty() == true) {
            val recentList = ElnoroNim.getRecentList()
            val newList = recentList.mapNotNull {
                val result = when (it) {
                    is ElnoroRecentContact.UserContact -> {
                        // Matches on uid, not contactId.
                        val result = userIds.find { contactId ->
                            contactId == it.uid
                        }
                        // No match means this user was not changed, so the entry is kept as is.
                        if (result.isNullOrEmpty()) {
                            it
                        } else {
                            val recentContact =
                                ElnoroNim.getRecentContactService()
                                    .queryRecentContact(result, SessionTypeEnum.P2P)
                            // With an attachment the digest text is rebuilt from the default
                            // digest.
                            if (recentContact?.attachment != null) {
                                it.copy(
                                    msg = ElnoroNim.recentCustomization
                                        .getDefaultDigest(recentContact),
                                    obtainTime = System.currentTimeMillis()
                                )
                            } else {
                                // The new obtainTime alone makes the copy unequal, so DiffUtil
                                // rebinds the row.
                                it.copy(obtainTime = System.currentTimeMillis())
                            }
                        }
                    }
                    else -> it
                }
                result
            }
            // The new list replaces the old one even when no entry matched.
            ElnoroNim.processRecentContact(newList, false)
        }
    }
}
