/*
 * On each guard-id emission, launches a pass in elnoroNimScope that recomputes every user
 * contact's guard flag and submits the new list to updateRecentContacts.
 */
package com.elnoro.uichat

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal suspend fun prefetchGuards() {
    guardIdsFlow.collect { guardIds ->
        elnoroNimScope.launch {
            val newList = recentContacts.map {
                when (it) {
                    is ElnoroRecentContact.UserContact -> {
                        // 守护列表中存在非空的该联系人id即为守护
                        val isGuard = it.contactId.let { contactId ->
                            !guardIds.firstOrNull { id -> id == contactId }.isNullOrEmpty()
                        }

                        // A contact counts as a guard only when a matching non-empty id is found,
                        // and copies are made only for contacts whose flag changed.
                        return@map if (isGuard != it.isGuard) it.copy(isGuard = isGuard) else it
                    }
                }
            }
            updateRecentContacts(newList, true)
        }
    }
}
