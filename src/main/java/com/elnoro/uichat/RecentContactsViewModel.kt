/*
 * Exposes the shared recent-contacts flow to the UI and forwards pin and delete actions on a
 * UserContact to ElnoroNim.
 */
package com.elnoro.uichat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class RecentContactsViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * This is the same flow instance as ElnoroNim.recentContacts, so collectors here see its
     * updates.
     */
    val recentContacts: MutableStateFlow<List<ElnoroRecentContact>> = ElnoroNim.recentContacts

    /**
     * Reads one snapshot of the list, so an index that is negative or past the end gives null
     * instead of throwing.
     */
    fun getContactAt(index: Int): ElnoroRecentContact? {
        val list = recentContacts.value
        return if (index in list.indices) list[index] else null
    }

    fun toggleTop(contact: ElnoroRecentContact.UserContact) = ElnoroNim.toggleTop(contact)

    fun delete(contact: ElnoroRecentContact.UserContact) = ElnoroNim.delete(contact)

    companion object
}
