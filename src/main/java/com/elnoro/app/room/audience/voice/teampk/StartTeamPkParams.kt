/*
 * Builds the team PK start request by copying prid and duration, as strings, into the inherited
 * map.
 */
package com.elnoro.app.room.audience.voice.teampk

import com.bralefen.kotlin.Params

/**
 * 开启团战请求参数
 */
data class StartTeamPkParams(
    val prid: String, // 当次直播主键id
    val duration: Int // 时长
) : Params() {

    init {
        // 当次直播主键id
        map["prid"] = prid

        // 时长
        map["duration"] = duration.toString()
    }
}
