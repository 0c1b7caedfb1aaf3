/*
 * Checks that ElnoroNim orders the conversation list in both sort modes, with pinned contacts
 * always first. The test sets sort mode 1, feeds a list and reads the order back, then toggles the
 * mode and feeds the same list again. ElnoroNim keeps its state between tests, so tearDown puts
 * back mode 1 and an empty list.
 */
package com.elnoro.uichat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The conversation list's two orders: pinned first, then the newest message; or pinned first,
 * then the highest intimacy.
 */
@RunWith(RobolectricTestRunner::class)
class ElnoroNimOrderTest {
    /**
     * Builds a read, offline contact whose obtain time equals its message time; only uid, time,
     * intimacy and pin vary.
     */
    private fun contact(uid: String, time: Long, intimacy: Int, top: Boolean = false) = ElnoroRecentContact.UserContact(
        uid = uid, contactId = uid, unReadCount = 0, isTop = top, msgStatus = ElnoroMsgStatus.READ, msg = "",
        time = time, isOnLine = false, obtainTime = time, intimacy = intimacy, isIncome = false,
        isExamine = false, isGuard = false
    )

    @After
    fun tearDown() {
        if (ElnoroNim.sortMode.value != 1) ElnoroNim.toggleSortMode()
        ElnoroNim.updateContacts(emptyList(), false)
    }

    private fun order() = ElnoroNim.currentList.map { (it as ElnoroRecentContact.UserContact).uid }

    @Test
    fun listIsOrderedByTimeOrByIntimacyWithPinnedFirst() {
        // "d" has the oldest time and no intimacy, so its first place in both orders can only come
        // from the pin.
        val list = listOf(contact("a", 100, 5), contact("b", 300, 1), contact("c", 200, 9), contact("d", 50, 0, top = true))
        if (ElnoroNim.sortMode.value != 1) ElnoroNim.toggleSortMode()
        ElnoroNim.updateContacts(list, true)
        // In mode 1, after pinned d the rest go newest first: b 300, c 200, a 100.
        assertEquals(listOf("d", "b", "c", "a"), order())

        ElnoroNim.toggleSortMode()
        ElnoroNim.updateContacts(list, true)
        // After the toggle, after pinned d the rest go by intimacy, highest first: c 9, a 5, b 1.
        assertEquals(listOf("d", "c", "a", "b"), order())
    }
}
