/*
 * Round-trips a WarningPopBean through an Android Parcel. It checks that the base push fields set
 * before parse (trace id and type) survive. So do the tag, which is derived from the trace id, and
 * the fields parse reads from content, liveid and operator.
 */
package com.bralefen.push.bean

import android.os.Parcel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A warning popup passed through a parcel keeps both the push's base fields and its own. */
@RunWith(RobolectricTestRunner::class)
class WarningPopBeanTest {

    @Test
    fun aParcelKeepsTheBaseFields() {
        val bean = WarningPopBean().apply {
            mTraceid = "trace-1"
            mType = 7
            parse(JSONObject().put("content", "请文明直播").put("prid", 3).put("liveid", 42).put("operator", 5))
        }

        val parcel = Parcel.obtain()
        bean.writeToParcel(parcel, 0)
        // The parcel must be rewound to position 0 before createFromParcel, or the read would
        // start at the end of the written data.
        parcel.setDataPosition(0)
        val copy = WarningPopBean.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals("trace-1", copy.mTraceid)
        assertEquals(7, copy.mType)
        assertEquals("trace-1".hashCode().toString(), copy.tag)
        assertEquals("请文明直播", copy.text)
        assertEquals(42, copy.liveid)
        assertEquals(5, copy.operator)
    }
}
