/*
 * Holds one process-wide mutable audio mode value, starting at 0.
 */
package com.netease.yunxin.lib_live_room_service.impl

object AudioOption {

    // 音频mode
    var audioDevice: Int = 0
}
