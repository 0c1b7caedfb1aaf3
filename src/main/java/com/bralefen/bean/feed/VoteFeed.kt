package com.bralefen.bean.feed

import android.os.Parcel
import org.json.JSONObject

/**
 * A vote entry of a feed list (type 16); it carries what every focus feed carries.
 */
class VoteFeed : BaseFocusFeed {

    constructor() : super() {
        type = TYPE_VOTE
    }

    constructor(parcel: Parcel, feedtype: Int) : super(parcel, feedtype)

    override fun parseSubJSON(json: JSONObject?, feed: JSONObject?) {
    }

    companion object {
        /**
         * Null without a "feed" object, as for the other focus feeds.
         */
        fun fromJSON(json: JSONObject?): VoteFeed? {
            val feedJSON = json?.optJSONObject("feed") ?: return null
            return VoteFeed().apply { parseJSON(json, feedJSON) }
        }
    }
}
