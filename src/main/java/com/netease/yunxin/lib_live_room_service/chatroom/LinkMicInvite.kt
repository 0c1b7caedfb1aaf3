package com.netease.yunxin.lib_live_room_service.chatroom

//连麦消息
const val LINK_MIC_TAG = "LinkMic"
