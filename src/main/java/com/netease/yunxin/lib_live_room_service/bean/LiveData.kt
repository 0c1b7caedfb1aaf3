/*
 * Holds a live id, declared as a val that defaults to an empty string.
 */
package com.netease.yunxin.lib_live_room_service.bean

class LiveData {

    val liveid: String = ""
}
