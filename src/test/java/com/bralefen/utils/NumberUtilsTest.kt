package com.bralefen.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** formatNum and getNumString show counts below 10000 as they are and larger ones in units of 10000. */
@RunWith(RobolectricTestRunner::class)
class NumberUtilsTest {

    @Test
    fun formatNumShortensLargeCounts() {
        assertEquals("999", NumberUtils.formatNum("999", false))
        assertEquals("1.2", NumberUtils.formatNum("12345", false))
        assertEquals("999+", NumberUtils.formatNum("1000", true))
    }

    @Test
    fun getNumStringShowsTenThousandsWithAPoint() {
        assertEquals("1.2", NumberUtils.getNumString(12345))
    }
}
