package com.elnoro.app.mine.utils

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The mine tab's counts: as they are below 10000, then in 万 and 亿 with one decimal kept by
 * truncation (a 0 decimal dropped); text that is no number shows 0. Gender tags only for F and M.
 */
@RunWith(RobolectricTestRunner::class)
class MineUIUtilTest {

    @Test
    fun countsAreAbbreviatedInWanAndYi() {
        assertEquals("9999", MineUIUtil.formatCount("9999", true))
        assertEquals("1万", MineUIUtil.formatCount("10000", true))
        assertEquals("1.2万", MineUIUtil.formatCount("12999", true))
        assertEquals("3万", MineUIUtil.formatCount("30500", true))
        assertEquals("2.5亿", MineUIUtil.formatCount("250000000", true))
        assertEquals("0", MineUIUtil.formatCount("12a", true))
        assertEquals("0", MineUIUtil.formatCount(null, true))
    }

    @Test
    fun onlyFemaleAndMaleGetAGenderTag() {
        val other = TextView(RuntimeEnvironment.getApplication())
        MineUIUtil.setGenderBackground("", other)
        assertNull(other.background)
        val female = TextView(RuntimeEnvironment.getApplication())
        MineUIUtil.setGenderBackground("F", female)
        assertNotNull(female.background)
        assertNotNull(female.compoundDrawables[0])
    }
}
