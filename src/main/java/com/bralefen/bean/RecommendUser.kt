/*
 * A recommended user that is built from JSON or carried through a Parcel. The Parcel constructor
 * and writeToParcel must list the same twelve fields in the same order, or every later field is
 * read as the wrong one. CREATOR is the hook that Parcel.createTypedArrayList uses to rebuild
 * lists of these users, for example inside RecommendFollowFeed.
 */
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
    /**
     * isCollect and living are nullable because they travel through writeValue and readValue,
     * which keep a null across a Parcel round trip.
     */
    var isCollect: Boolean? = true
    var living: Int? = 0
    var out_id: String? = null
    var liveid: String? = null
    /**
     * owner_avatar is only carried through the Parcel; fromJSON never sets it, so users built from
     * JSON keep null.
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

        // Returns null only for a null object. Missing keys become optString's empty string, false
        // or 0, so an absent "isCollect" turns the default true into false.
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
                isCollect = jsonObject.optBoolean("isCollect")
                living = jsonObject.optInt("living")
                out_id = jsonObject.optString("out_id")
            }
        }
    }

    constructor(source: Parcel) : this() {
        uid = source.readString()
        nickname = source.readString()
        reason = source.readString()
        avatar = source.readString()
        // followed is stored as an int, 1 or 0, so any nonzero value reads back as true.
        followed = source.readInt() != 0
        prid = source.readString()
        prname = source.readString()
        // as? turns a stored null, or a value of another type, into null instead of throwing.
        isCollect = source.readValue(Boolean::class.java.classLoader) as? Boolean
        living = source.readValue(Int::class.java.classLoader) as? Int
        out_id = source.readString()
        liveid = source.readString()
        owner_avatar = source.readString()
    }

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the Parcel constructor field by field, including writeValue
     * for the two nullable fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(nickname)
        dest.writeString(reason)
        dest.writeString(avatar)
        dest.writeInt(if (followed) 1 else 0)
        dest.writeString(prid)
        dest.writeString(prname)
        dest.writeValue(isCollect)
        dest.writeValue(living)
        dest.writeString(out_id)
        dest.writeString(liveid)
        dest.writeString(owner_avatar)
    }
}
