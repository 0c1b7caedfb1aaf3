/*
 * Audio setting with a type and a backdrop URL. fromJson returns null for null input; otherwise it
 * passes the object's JSON text to JSONUtils for mapping.
 */
package com.netease.yunxin.lib_live_room_service.bean

import com.engine.utils.JSONUtils
import org.json.JSONObject
import java.io.Serializable

data class AudioModel(
        val type: Int?,
        val backdrop_url: String?,
):Serializable{
    companion object{
        fun fromJson(jsonObject: JSONObject?): AudioModel? {
            if (jsonObject == null) return null
            return JSONUtils.fromJson<AudioModel>(jsonObject.toString(), AudioModel::class.java)
        }
    }
}
