/*
 * Checks how PushOfficialBean parses a push's JSON. The sender arrives as a string holding JSON,
 * and its uid becomes sendUserId. The scheme is kept exactly as given, and a JSON null scheme
 * becomes an empty string.
 */
package com.bralefen.push.bean

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An official push names its sender and the deep link it opens; a null link is none. */
@RunWith(RobolectricTestRunner::class)
class PushOfficialBeanTest {

    private fun parse(json: JSONObject) = PushOfficialBean().apply {
        mTraceid = "trace-1"
        parse(json)
    }

    @Test
    fun senderAndLinkComeFromThePush() {
        val bean = parse(JSONObject().put("title", "活动").put("scheme", "longmaoapp://longmaoapp.com/goto/recharge")
            .put("sender", JSONObject().put("uid", "20002").put("nickname", "官方").toString()))

        assertEquals("20002", bean.sendUserId)
        assertEquals("longmaoapp://longmaoapp.com/goto/recharge", bean.scheme)
        // mnID must equal the String.hashCode of the trace id that the helper sets before parse.
        assertEquals("trace-1".hashCode(), bean.mnID)
    }

    @Test
    fun aNullLinkIsNoLink() {
        assertEquals("", parse(JSONObject().put("scheme", JSONObject.NULL)).scheme)
    }
}
