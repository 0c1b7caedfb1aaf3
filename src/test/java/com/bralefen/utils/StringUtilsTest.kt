package com.bralefen.utils

import android.net.Uri
import com.bralefen.manager.PreferenceManagerLite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * removeTopic takes out each #topic# tag and keeps the text between tags; isValidUrl takes only
 * http(s) addresses; the nice account page's address carries the nickname whole.
 */
@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {

    @Test
    fun removeTopicKeepsTextBetweenTwoTags() {
        assertEquals("hello  world", StringUtils.removeTopic("#a#hello #b# world"))
    }

    @Test
    fun aUrlWithoutSchemeIsNotValid() {
        assertFalse(StringUtils.isValidUrl("//h.livesite.example/index.html"))
    }

    @Test
    fun theDisplayUrlCarriesANicknameWithSpacesAndAmpersands() {
        PreferenceManagerLite.setString("nickname", "小雨 & co#1")
        assertEquals("小雨 & co#1", Uri.parse(StringUtils.getDisplayUrl()).getQueryParameter("uname"))
    }
}
