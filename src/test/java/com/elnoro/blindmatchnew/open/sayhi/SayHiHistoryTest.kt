package com.elnoro.blindmatchnew.open.sayhi

import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.chat.blindmatchnew.StoreImpl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The senders seen in opened boxes are kept per user and day: a new day drops the earlier day's
 * list, the same day keeps it. The store is the one App hooks in.
 */
@RunWith(RobolectricTestRunner::class)
class SayHiHistoryTest {

    @Test
    fun aNewDayDropsTheEarlierDaysListAndTheSameDayKeepsIt() {
        PreferenceManagerLite.setString("uid", "777")
        StoreImpl.put("OPEN_UID777", "OPEN_UID7772000-01-01")
        StoreImpl.put("OPEN_UID7772000-01-01", "101,102")

        val today = "OPEN_UID777" + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        assertEquals(today, SayHiHistory.refreshStoredDate())
        assertEquals("", StoreImpl.get("OPEN_UID7772000-01-01"))

        StoreImpl.put(today, "103")
        SayHiHistory.refreshStoredDate()
        assertEquals("103", StoreImpl.get(today))
    }
}
