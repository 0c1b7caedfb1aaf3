package com.elnoro.uichat

import kotlinx.coroutines.launch

internal suspend fun deleteMatch() {
    val idsToDelete = ElnoroDeleteNim.deleteMatch(ElnoroNim.currentList)
    // The contact list drops the ids before their messages are deleted.
    ElnoroNim.updateContacts(ElnoroNim.currentList - idsToDelete.toSet(), true)
    // Message deletion runs on ElnoroNim.scope, so this returns without waiting for it.
    ElnoroNim.scope.launch {
        deleteMsgFlow(idsToDelete)
    }
}
