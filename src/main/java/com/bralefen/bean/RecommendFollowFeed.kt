/*
 * A feed item that carries a titled list of recommended users and can be built either from JSON
 * through fromJSON or from a Parcel. The Parcel constructor must read in the same order
 * writeToParcel writes: base feed fields first, then name, then followCount, then the typed user
 * list, which is rebuilt through RecommendUser.CREATOR.
 */
package com.bralefen.bean

import android.os.Parcel
import com.bralefen.bean.feed.BaseFeed
import org.json.JSONObject

class RecommendFollowFeed : BaseFeed {

    var name: String? = null
    var followCount: Int = 0

    var recommends: List<RecommendUser>? = null

    constructor() : super()

    /**
     * type comes from the argument rather than from the parcel, and followCount is parcelled here
     * but never set by fromJSON, so items built from JSON keep 0.
     */
    constructor(parcel: Parcel, feedtype: Int) : super(parcel) {
        type = feedtype
        name = parcel.readString()
        followCount = parcel.readInt()
        recommends = parcel.createTypedArrayList(RecommendUser.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeInt(followCount)
        dest.writeTypedList(recommends)
    }

    companion object {

        /**
         * This never actually returns null. A missing or empty "list" leaves recommends null, and
         * entries that are not JSON objects are dropped, because optJSONObject gives null for them
         * and RecommendUser.fromJSON returns null on null.
         */
        fun fromJSON(jsonObject: JSONObject): RecommendFollowFeed? {
            val recommendFollowFeed = RecommendFollowFeed()
            recommendFollowFeed.type = jsonObject.optInt("type")
            recommendFollowFeed.name = jsonObject.optString("name")
            val jsonArray = jsonObject.optJSONArray("list")
            if (jsonArray != null && jsonArray.length() > 0) {
                val users = ArrayList<RecommendUser>()
                var length = jsonArray.length()
                var i = 0
                // length counts down while i counts up, so a list of 3 visits indices 0, 1 and 2.
                if (length > 0) {
                    do {
                        val jsonObject1 = jsonArray.optJSONObject(i)
                        val user = RecommendUser.fromJSON(jsonObject1)
                        if (user != null) {
                            users.add(user)
                        }
                        i++
                        length--
                    } while (length > 0)
                }
                recommendFollowFeed.recommends = users
            }
            return recommendFollowFeed
        }
    }
}
