/*
 * Implements IntimacyHelper by forwarding to IntimacyManager, exposing its intimacy flow and
 * skipping requests for empty id sets.
 */
package com.elnoro.uichat

import kotlinx.coroutines.flow.StateFlow

object IntimacyImpl: IntimacyHelper {
    override val intimacyFlow: StateFlow<Map<String,Int>>
        get() = IntimacyManager.intimacyMap
    override fun requestIntimacy(uids: Set<String>) {
        if (uids.isNotEmpty()) {
            IntimacyManager.requestIntimacy(uids)
        }
    }

}
