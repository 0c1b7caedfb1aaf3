package com.elnoro.baselibrary.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DayMMKVTest {

    @Test
    fun aDailyFlagHoldsForItsDayOnly() {
        val today = Date()
        val yesterday = Date(today.time - 24 * 60 * 60 * 1000L)
        val day = DayMMKV()
        day.mmkv.putBoolean(day.dayKey("key_charge_status", yesterday), true)

        assertFalse(DayMMKV().mmkv.getBoolean(day.dayKey("key_charge_status", today), false))
        day.mmkv.putBoolean(day.dayKey("key_charge_status"), true)
        assertTrue(DayMMKV().mmkv.getBoolean(day.dayKey("key_charge_status", today), false))
    }

    @Test
    fun aFullQueueRefusesAndHandsOutInOrder() {
        val queue = QueueUtils<String>(2)
        assertTrue(queue.add("a"))
        queue.list.offer("b")
        assertFalse(queue.add("c"))
        assertEquals("a", queue.poll())
        assertEquals("b", queue.poll())
        assertNull(queue.poll())
    }
}
