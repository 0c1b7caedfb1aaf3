package com.bralefen.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** removeTopic takes out each #topic# tag and keeps the text between tags. */
@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {

    @Test
    fun removeTopicKeepsTextBetweenTwoTags() {
        assertEquals("hello  world", StringUtils.removeTopic("#a#hello #b# world"))
    }
}
