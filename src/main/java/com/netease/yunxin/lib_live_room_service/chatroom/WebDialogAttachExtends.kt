package com.netease.yunxin.lib_live_room_service.chatroom

/**
 * Holds the url nested under extends in a web dialog message; null when absent.
 */
class WebDialogAttachExtends {
    var url: String? = null
}
