package com.elnoro.uichat

/**
 * Suspends until ElnoroDeleteNim.deleteMessages returns for the given contacts.
 */
internal suspend fun deleteMsgFlow(it: List<ElnoroRecentContact>) {
    ElnoroDeleteNim.deleteMessages(it)
}
