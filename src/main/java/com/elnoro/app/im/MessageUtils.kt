package com.elnoro.app.im

import android.content.Context
import com.elnoro.app.room.audience.ui.AudienceService
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The IM helpers the app's screens share: the total unread count of the chats with the views that
 * show it, opening a chat or a live room, and the cooldowns of the easy-matching notices.
 */
object MessageUtils {
    /** When the easy-matching notice was last shown, and how long (ms) it then waits. */
    var lastTime = 0L
    var coldtime = 60 * 1000L

    /** Likewise for the full video match's notice. */
    var fullLastTime = 0L
    var fullcoldtime = 60 * 1000L

    interface OnTotalUnreadCountListener {
        fun onCount(count: Int)
    }

    private val listeners = CopyOnWriteArrayList<OnTotalUnreadCountListener>()

    /** The listener hears the count now and each time it is counted again. */
    fun setOnTotalUnreadCount(listener: OnTotalUnreadCountListener) {
        listeners.addIfAbsent(listener)
        listener.onCount(NIMClient.getService(MsgService::class.java).getTotalUnreadCount(true))
    }

    fun removeOnTotalUnreadCount(listener: OnTotalUnreadCountListener) {
        listeners.remove(listener)
    }

    /** Counts the unread messages of all chats and tells the listeners. */
    fun getTotalUnreadCount(): Int {
        val count = NIMClient.getService(MsgService::class.java).getTotalUnreadCount(true)
        listeners.forEach { it.onCount(count) }
        return count
    }

    val totalUnreadCount: Int
        @JvmName("totalUnreadCountNow") get() = getTotalUnreadCount()

    fun startP2PSession(activity: AppCompatActivity, uid: String) {
        SessionHelper.startP2PSession(activity, uid)
    }

    /** The room of liveId as the viewer's pager needs it before watching it; onError gets the server's message. */
    fun startLive(context: Context, liveId: String, isFollow: Boolean, onLive: (AgoraAudienceBean) -> Unit, onError: (String) -> Unit) {
        AudienceService.fetchRoom(liveId, onLive, onError)
    }

    /** Opens the live room of liveId; isFollow tells whether the viewer follows its host. */
    fun startLive(context: Context, liveId: String?, isFollow: Boolean) {
        AgoraAudienceActivity.start(context, AgoraAudienceActivity.buildParams(liveId.orEmpty()), 0)
    }
}
