/*
 * Notice attachment whose fields map onto the JSON keys named by SerializedName.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class NoticeTextAttachment(
    @SerializedName("liveid")
    var liveid: String?,
    @SerializedName("authorid")
    var authorid: String?,
    @SerializedName("notice")
    var notice: String?,
    @SerializedName("freq")
    var freq: String?

) : BaseCustomAttachment() {

    init {
        // Every instance is tagged type 119, including those built by a JSON mapper.
        this.setType(119)
    }
    /**
     * Gson writes this object's fields; the send flag does not change the output.
     */
    override fun toJson(send: Boolean): String {
        return Gson().toJson(this)
    }
}
