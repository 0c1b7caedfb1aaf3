/*
 * Runs setup only while initStarted is unset, then launches both init steps and the examine-status
 * read concurrently in the receiver scope.
 */
package com.elnoro.uichat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.initElnoroNim() {
    if (initStarted) {
        return
    }
    initStarted = true

    launch { firstInit() }

    launch { secondInit() }

    // 读取审核状态
    launch {
        isExamined = ChatInjectHelper.userInterface?.isExamine() ?: false
    }
}
