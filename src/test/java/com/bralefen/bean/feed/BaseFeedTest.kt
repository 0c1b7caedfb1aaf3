/*
 * Builds two feeds from JSON, a voice room feed and a recommend-follow feed, writes both into one
 * Parcel as a typed list, rewinds it, reads them back through BaseFeed.CREATOR, then checks each
 * copy's concrete type and fields.
 */
package com.bralefen.bean.feed

import android.os.Parcel
import com.bralefen.bean.RecommendFollowFeed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feeds read back through BaseFeed.CREATOR keep their kind and their own fields. */
@RunWith(RobolectricTestRunner::class)
class BaseFeedTest {

    @Test
    fun aParcelKeepsVoiceRoomAndRecommendFollowFeeds() {
        // The room's link_room id, chatroom roomid and stream channel_name sit in nested objects;
        // the copy is expected to expose them as link_room_id, roomid and stream.
        val room = BaseFeed.fromJSON(JSONObject().put("type", BaseFeed.TYPE_ELNORO_PROOM).put("feed", JSONObject()
            .put("title", "夜聊房").put("link_room", JSONObject().put("id", "lr-7").put("hot_score", "88")
                .put("stream", JSONObject().put("app_id", "app").put("channel_name", "ch-7")))
            .put("yun_xin", JSONObject().put("chatroom", JSONObject().put("roomid", "cr-7")))))
        val follow = BaseFeed.fromJSON(JSONObject().put("type", BaseFeed.TYPE_RECOMMEND_FOLLOW).put("name", "推荐关注")
            .put("list", JSONArray().put(JSONObject().put("uid", "2002").put("nickname", "小雨"))))

        val parcel = Parcel.obtain()
        parcel.writeTypedList(listOf(room, follow))
        // Reading must start from position 0, where the writing began.
        parcel.setDataPosition(0)
        val copies = parcel.createTypedArrayList(BaseFeed.CREATOR)!!
        parcel.recycle()

        // The list keeps its order, so index 0 is the room, and the cast checks that CREATOR
        // rebuilt the subclass.
        val roomCopy = copies[0] as ElnoroProomFeed
        assertEquals("夜聊房", roomCopy.title)
        assertEquals("lr-7", roomCopy.link_room_id)
        assertEquals("cr-7", roomCopy.roomid)
        assertEquals("ch-7", roomCopy.stream.channel_name)
        val followCopy = copies[1] as RecommendFollowFeed
        assertEquals("推荐关注", followCopy.name)
        // single() also checks that exactly one recommend came back.
        assertEquals("小雨", followCopy.recommends!!.single().nickname)
    }
}
