/*
 * Flips a contact's pinned state through the NIM recent-contact service. The coroutine stays
 * suspended until the callback resumes cont, and only then is the update emitted to
 * StickTopObserver.
 */
package com.elnoro.uichat

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ToggleStickTop(
    private val contact: ElnoroRecentContact.UserContact
) {

    suspend operator fun invoke() {
        suspendCancellableCoroutine<Unit> { cont ->
            if (contact.isTop) {
                // A pinned contact is unpinned; this path uses ToggleTopCallback.
                ElnoroNim.getRecentContactService()
                    .removeStickTopSession(
                        contact.uid,
                        SessionTypeEnum.P2P,
                        ""
                    )
                    .setCallback(ToggleTopCallback(cont))
            } else {
                // An unpinned contact is pinned; this path uses ToggleTopLogCallback.
                ElnoroNim.getRecentContactService()
                    .addStickTopSession(contact.uid, SessionTypeEnum.P2P, "")
                    .setCallback(ToggleTopLogCallback(cont))
            }
        }

        StickTopObserver.emitUpdate()
    }
}
