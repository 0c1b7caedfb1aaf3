package com.netease.yunxin.lib_live_room_service.bean

import java.io.Serializable

/**
 * Same shape as ElnoroLiveInfo but carries AgoraLiveInfo data, with private setters.
 */
class ElnoroLiveInfoV2:Serializable {

    var data:Data<AgoraLiveInfo>?=null
        private set

    var consume:Long = 0L
        private set

    var errno = 0
        private set

    val errmsg = ""

    var time:Long = 0L
        private set
}
