package com.bralefen.bean

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class RecommendUser : Parcelable {
    var uid: String? = null
    var nickname: String? = null
    var reason: String? = null
    var avatar: String? = null
    var followed: Boolean = false
    var prid: String? = null
    var prname: String? = null
    var isCollect: Boolean? = true
    var living: Int? = 0
    var out_id: String? = null
    var liveid: String? = null
    /**
     * fromJSON never sets owner_avatar, so it stays null unless assigned elsewhere.
     */
    var owner_avatar: String? = null

    constructor()

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecommendUser> = object : Parcelable.Creator<RecommendUser> {
            override fun createFromParcel(source: Parcel): RecommendUser {
                return RecommendUser(source)
            }

            override fun newArray(size: Int): Array<RecommendUser?> {
                return arrayOfNulls(size)
            }
        }

        // Missing string keys become "" through optString, and missing flags become false or 0.
        fun fromJSON(jsonObject: JSONObject?): RecommendUser? {
            jsonObject ?: return null
            return RecommendUser().apply {
                nickname = jsonObject.optString("nickname")
                uid = jsonObject.optString("uid")
                reason = jsonObject.optString("reason")
                avatar = jsonObject.optString("avatar")
                followed = jsonObject.optBoolean("followed")
                prid = jsonObject.optString("prid")
                prname = jsonObject.optString("prname")
                liveid = jsonObject.optString("liveid")
                // A missing key sets isCollect to false, overriding the field's default of true.
                isCollect = jsonObject.optBoolean("isCollect")
                living = jsonObject.optInt("living")
                out_id = jsonObject.optString("out_id")
            }
        }
    }

    constructor(source: Parcel) : this()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

    }
}
