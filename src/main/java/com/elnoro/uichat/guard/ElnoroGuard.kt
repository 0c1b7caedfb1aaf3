/*
 * Keeps a process-wide list of guard uids that is loaded in the background from the passport
 * service. load replaces the list, and isGuard reads its current value, so it returns false until
 * a load has filled it.
 */
package com.elnoro.uichat.guard

import com.elnoro.baselibrary.thread.ElnoroDispatchers
import com.elnoro.chat.entity.entity.MyGuardEntity
import com.elnoro.chat.entity.entity.runServiceOnNull
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object ElnoroGuard {
    val scope = CoroutineScope(ElnoroDispatchers.dispatcher)

    val guardUids = MutableStateFlow(listOf<String>())

    /**
     * A matching uid counts only if it is non-empty, so an empty uid gives false even when it is
     * listed.
     */
    fun isGuard(uid: String) = guardUids.value.find { it == uid }?.isNotEmpty() ?: false

    fun load() {
        scope.launch {
            runServiceOnNull({ PassportServiceCreator.passportService.my1v1Guard() }, {
                val list = it?.list
                if (!list.isNullOrEmpty()) {
                    // Entries with a null guardUid are dropped.
                    guardUids.value = list.mapNotNull(MyGuardEntity::guardUid)
                } else {
                    // No result or no guards: clear the cached uids.
                    guardUids.value = mutableListOf<String>()
                }
            }, {})
        }
    }
}
