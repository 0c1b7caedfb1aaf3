/*
 * Keeps a process-wide greeting history in memory and builds per-user store keys from fixed
 * prefixes plus the current user's id. refreshStoredDate keeps one day-stamped entry per user.
 */
package com.elnoro.blindmatchnew.open.sayhi

import com.elnoro.blindmatchnew.BlindMatchNewApp
import com.elnoro.blindmatchnew.StoreInterface
import com.elnoro.chat.core.user.UserInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object SayHiHistory {

    var sayHiSet = mutableSetOf<String>()
    /**
     * The JVM getter is renamed because the default name getSayHiList would clash with the
     * function of the same signature below.
     */
    @get:JvmName("sayHiListValue")
    var sayHiList = mutableListOf<String>()

    val store: StoreInterface = BlindMatchNewApp.storeImpl
    private val user: UserInterface = BlindMatchNewApp.userImpl

    private val keyPrefix = "SAY_HI_HISTORY_"

    private val uidKey = "OPEN_UID"

    val maxSize = 30

    private val dateFormat by lazy {
        SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        )
    }

    /**
     * Each user gets a separate history key, for example "SAY_HI_HISTORY_7" for user id 7.
     */
    fun getHistoryKey() = "$keyPrefix${user.userId}"

    // Stores today's key for the current user and removes the key of an earlier day
    fun refreshStoredDate(): String {
        val oldUid = store.get("$uidKey${user.userId}")
        val today = "$uidKey${user.userId}${dateFormat.format(Date())}"
        // On the first call nothing is stored yet, so nothing is removed; a stored value from
        // another day names the entry to remove.
        if (!oldUid.isNullOrEmpty() && oldUid != today) {
            store.remove(oldUid)
        }
        store.put("$uidKey${user.userId}", today)
        return today
    }

    fun getSayHiList(): MutableList<String>? {
        // Callers get null rather than an empty list, and otherwise the live list itself.
        return if (sayHiList.isEmpty()) null else sayHiList
    }

}
