package com.elnoro.uichat

import com.elnoro.baselibrary.thread.ElnoroDispatchers
import com.elnoro.uichat.guard.ElnoroGuard
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/*
 * State the conversation list's pieces share with ElnoroNim: the list itself, its update, and the
 * start-up jobs that initElnoroNim launches.
 */

internal var initStarted = false

/** Whether the signed-in user is in review mode: intimacy and income badges stay hidden then. */
internal var isExamined = false

internal val scopeContext = SupervisorJob() + ElnoroDispatchers.dispatcher

internal val customization get() = ElnoroNim.recentCustomization

internal val recentContacts: List<ElnoroRecentContact> get() = ElnoroNim.currentList

internal fun updateRecentContacts(list: List<ElnoroRecentContact>, sort: Boolean) = ElnoroNim.updateContacts(list, sort)

internal val guardIdsFlow get() = ElnoroGuard.guardUids

internal val sortTypeFlow get() = ElnoroNim.sortMode

/** Waits for the IM login sync, then loads the list. */
internal suspend fun firstInit() {
    ElnoroNim.awaitSdkInit()
    ElnoroNim.prefetch(refresh = true)
}

/** Keeps guard marks, online states, pins and the chosen order in step with their sources. */
internal suspend fun secondInit() = coroutineScope {
    launch { prefetchGuards() }
    launch { syncOnlineAccounts() }
    launch { syncStickTopSessions() }
    launch { initSortType() }
}
