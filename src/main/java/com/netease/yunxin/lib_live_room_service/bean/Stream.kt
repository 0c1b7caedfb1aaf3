/*
 * Holds push and pull stream URLs and an app id, all nullable.
 */
package com.netease.yunxin.lib_live_room_service.bean

import java.io.Serializable

class Stream : Serializable {
    var push_url: String? = null //推流地址
    var pull_url: String? = null //拉流地址
    var app_id: String? = null
}
