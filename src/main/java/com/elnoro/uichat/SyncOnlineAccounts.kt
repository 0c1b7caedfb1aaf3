/*
 * Sets the online flag on each user contact in ElnoroNim's current list, based on the online
 * accounts that OnlineSync emits.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.uichat.onlinesync.OnlineSync
import kotlinx.coroutines.flow.collect
import com.elnoro.baselibrary.utils.log

internal suspend fun syncOnlineAccounts() {
    // Suspends for as long as the flow keeps emitting, and rebuilds the whole list on each
    // emission.
    OnlineSync.onlineAccounts.collect { onlineAccounts ->
        log("ElnoroNim", "onLine accounts:" + onlineAccounts.joinToString(","))
        logDebug("ElnoroNim", "syncOnline")
        // The when has a single branch, so every contact here is a UserContact.
        val newContacts = ElnoroNim.currentList.mapIndexed { _, contact ->
            when (contact) {
                is ElnoroRecentContact.UserContact ->
                    contact.setOnline(onlineAccounts.contains(contact.contactId))
            }
        }
        ElnoroNim.updateContacts(newContacts, false)
    }
}
