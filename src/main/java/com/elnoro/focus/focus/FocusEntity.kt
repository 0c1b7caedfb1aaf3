package com.elnoro.focus.focus

import com.bralefen.bean.feed.BaseFeed
import com.bralefen.bean.feed.FocusData
import com.bralefen.kotlin.Params
import org.json.JSONObject

/**
 * A page of the follow list: the feeds of the followed anchors or rooms that are live.
 */
class FocusEntity(val list: List<BaseFeed>?, val offset: String, val more: Boolean) {
    companion object {
        fun fromJSON(data: JSONObject?) = FocusEntity(
            FocusData.parseFeeds(data?.optJSONArray("list")),
            data?.optString("offset").orEmpty(),
            data?.optBoolean("more") == true
        )
    }
}

/**
 * The page from [offset] ("" for the first) of the follow list of [type]: "1" anchors, "2" rooms.
 */
class FocusLiveListParams(offset: String, type: String) : Params() {
    init {
        map["offset"] = offset
        map["type"] = type
    }
}
