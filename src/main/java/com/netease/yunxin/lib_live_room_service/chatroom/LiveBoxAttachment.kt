/*
 * Custom attachment carrying a business type string and a LiveBoxInfo payload; construction sets
 * type to 11029.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.elnoro.baselibrary.entity.LiveBoxInfo

@Keep
class LiveBoxAttachment(
    var business_type: String? = "",
    @SerializedName("business_data") var business_data: LiveBoxInfo? = null,
) : BaseCustomAttachment() {

    init {
        type = 11029
    }

    /**
     * The send flag is ignored, so sending and storing produce the same Gson JSON of this object.
     */
    override fun toJson(send: Boolean): String = Gson().toJson(this)

}
