package com.netease.yunxin.lib_live_room_service

import com.netease.yunxin.lib_live_room_service.delegate.LiveRoomDelegate
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The live room's listeners: ChatRoomControl hands each room event to every delegate added here.
 */
class LiveRoomService private constructor() {

    internal val delegates = CopyOnWriteArrayList<LiveRoomDelegate>()

    fun addDelegate(delegate: LiveRoomDelegate) {
        if (!delegates.contains(delegate)) delegates.add(delegate)
    }

    fun removeDelegate(delegate: LiveRoomDelegate) {
        delegates.remove(delegate)
    }

    companion object {
        private val instance = LiveRoomService()

        @JvmStatic
        fun sharedInstance(): LiveRoomService = instance
    }
}
