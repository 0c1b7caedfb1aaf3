/*
 * Stand-in for the crash-report SDK wrapper (not available): remembers which user the reports of
 * this run would name.
 */
package com.sentry

object SentryStatisUtils {
    var userId: String? = null
        private set
    var userName: String? = null
        private set

    fun setUser(id: String?, name: String?) {
        userId = id
        userName = name
    }
}
