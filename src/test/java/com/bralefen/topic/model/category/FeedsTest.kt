/*
 * Builds a Feeds section with Feeds.parse, where setting is a nested object and banners is a JSON
 * array serialized to a string. It then round-trips the section through a Parcel and checks the
 * name, the setting flag and the single banner.
 */
package com.bralefen.topic.model.category

import android.os.Parcel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A feed section passed through a parcel keeps its setting and banners, so it can be washed. */
@RunWith(RobolectricTestRunner::class)
class FeedsTest {

    @Test
    fun aParcelKeepsSettingAndBanners() {
        val feeds = Feeds.parse(JSONObject().put("title", "热门").put("name", "hot")
            .put("setting", JSONObject().put("allow_author_duplicate", true))
            .put("banners", JSONArray().put(JSONObject().put("position", "top")).toString()))

        val parcel = Parcel.obtain()
        feeds.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = Feeds.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals("hot", copy.name)
        assertEquals(true, copy.setting.allow_author_duplicate)
        assertEquals("top", copy.bannersBean.single().position)
        // washData runs on the parcel copy with no assertion, so the test only requires that it
        // does not throw on restored data.
        copy.washData()
    }
}
