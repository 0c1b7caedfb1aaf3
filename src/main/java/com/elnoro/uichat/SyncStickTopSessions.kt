/*
 * Reacts to each pin-change event by reading the pinned sessions from the message service and
 * marking every user contact in the current list as top or not.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.logDebug
import kotlinx.coroutines.flow.collect

internal suspend fun syncStickTopSessions() {
    StickTopObserver.events.collect {
        logDebug("ElnoroNim", "syncTopSession")
        // Ids go into a set, so any contact whose id is absent ends up unpinned.
        val topSessions = ElnoroNim.msgService.queryStickTopSessionBlock().map { it.sessionId }.toSet()
        val newContacts = ElnoroNim.currentList.map { contact ->
            when (contact) {
                is ElnoroRecentContact.UserContact ->
                    contact.copy(isTop = topSessions.contains(contact.contactId))
            }
        }
        ElnoroNim.updateContacts(newContacts, true)
    }
}
