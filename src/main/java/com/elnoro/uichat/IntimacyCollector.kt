/*
 * Receives contact-id-to-intimacy maps, and each emission launches a coroutine in elnoroNimScope
 * that writes those values onto matching user contacts and submits the list through
 * updateRecentContacts, so emit returns without waiting.
 */
package com.elnoro.uichat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal val intimacyCollector = object : FlowCollector<Map<String, Int>> {
    override suspend fun emit(value: Map<String, Int>) {
        elnoroNimScope.launch {
            val newList = recentContacts.map {
                when (it) {
                    is ElnoroRecentContact.UserContact -> {
                        val intimacy = it.contactId.let { contactId ->
                            value[contactId]
                        }

                        // Ids missing from the map keep their old value: with the map {a=5},
                        // contact a is copied only if its intimacy isn't already 5.
                        return@map if (intimacy != null && intimacy != it.intimacy)
                            it.copy(intimacy = intimacy) else it
                    }
                }
            }
            updateRecentContacts(newList, true)
        }
    }
}
