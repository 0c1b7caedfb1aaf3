/*
 * Serializable response envelope pairing live-room data with error code, message and timing;
 * setters stay private.
 */
package com.netease.yunxin.lib_live_room_service.bean

import java.io.Serializable

class ElnoroLiveInfo : Serializable {
    var data: Data<LiveInfo>?=null
        private set

    var consume: Long = 0L
        private set

    var errno = 0
        private set

    val errmsg = ""

    var time: Long = 0L
        private set
}
