/*
 * Holds a live feed's chat room id, anchor and stream info. It is built from JSON by
 * Creator.fromJSON or passed between components as a Parcelable. The parcel constructor reads the
 * fields in the order writeToParcel writes them, with anchor and live as Serializable objects.
 */
package com.netease.yunxin.lib_live_room_service.bean

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * The yun_xin part of a live feed: the chat room id, the anchor and the live stream.
 */
class YunXinList() : Parcelable {
    var roomid: String? = null
    var anchor: LiveUser? = null
    var live: AgoraLiveInfo? = null

    /**
     * The reads must stay in writeToParcel's order, or the anchor and live objects come back
     * mismatched.
     */
    constructor(parcel: Parcel) : this() {
        roomid = parcel.readString()
        anchor = parcel.readSerializable() as LiveUser?
        live = parcel.readSerializable() as AgoraLiveInfo?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(roomid)
        dest.writeSerializable(anchor)
        dest.writeSerializable(live)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<YunXinList> {
        override fun createFromParcel(parcel: Parcel): YunXinList = YunXinList(parcel)

        override fun newArray(size: Int): Array<YunXinList?> = arrayOfNulls(size)

        /**
         * Reads {chatroom:{roomid}, anchor:{...}, live:{stream:{...}}}; null input gives null.
         */
        fun fromJSON(json: JSONObject?): YunXinList? {
            if (json == null) return null
            return YunXinList().apply {
                // A missing chatroom object leaves roomid null; a present one without roomid gives
                // optString's empty default.
                roomid = json.optJSONObject("chatroom")?.optString("roomid")
                anchor = getLiveUserFromJSON(json.optJSONObject("anchor"))
                // live stays null when the JSON has no live object.
                live = json.optJSONObject("live")?.let { AgoraLiveInfo.fromJSON(it) }
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks when it
         * recreates the object from a parcel.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
