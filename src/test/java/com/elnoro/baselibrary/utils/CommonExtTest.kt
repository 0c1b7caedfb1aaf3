package com.elnoro.baselibrary.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.idle

@RunWith(RobolectricTestRunner::class)
class CommonExtTest {

    @Test
    fun aSecondTapWithinTheIntervalIsFast() {
        assertFalse(isFastClick(0))
        assertTrue(isFastClick(60_000))
        // a fast tap does not open a new window: a zero interval passes again
        assertFalse(isFastClick(0))
    }

    @Test
    fun serverTimeGivesTheRemainingMillis() {
        // The server's clock outlives the test: it is set back afterwards.
        val now = TimeCalibrationUtils.offset
        TimeCalibrationUtils.offset = 1_700_000_000_000L
        try {
            // ends 90 s after the server's now
            assertEquals(90_000L, TimeCalibrationUtils.getRemainTime(1_700_000_090L))
            // a 60 s red packet countdown measured 20 s ago has 40 s left
            assertEquals(40_000L, TimeCalibrationUtils.getRemainingTime(1_699_999_980L, 60))
            assertEquals(-1_000L, TimeCalibrationUtils.calculateRemainingMillis(1_699_999_000L, 999))
        } finally {
            TimeCalibrationUtils.offset = now
        }
    }

    @Test
    fun serverTimeMovesOnWhileNoOneListens() {
        TimeCalibrationUtils.addListener("idle") {}
        TimeCalibrationUtils.removeListener("idle")
        val before = TimeCalibrationUtils.offset
        idle(5_000)
        assertEquals(before + 5_000, TimeCalibrationUtils.offset)
    }

    @Test
    fun imagesOfTheImageHostsAreResizedOthersKept() {
        val url = "https://${hosts[0]}/avatar/1.jpg?v=2"
        assertEquals("https://${hosts[0]}/avatar/1.jpg?v=2&x-oss-process=${android.net.Uri.encode(ImageWidth.W_500.value)}", url.toMediumImageUrl())
        assertEquals("https://other.example/1.jpg", "https://other.example/1.jpg".toSmallImageUrl())
        assertEquals("", null.toSmallImageUrl())
    }
}
