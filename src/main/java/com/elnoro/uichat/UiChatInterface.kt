/*
 * Declares what the chat module needs from the host app: a play view, recent-session
 * customization, an intro flag read by suspending, the app context and an unread refresh.
 */
package com.elnoro.uichat

import android.content.Context
import com.elnoro.huajiaoplay.BaseBralefenPlayView
import com.netease.nim.uikit.api.model.recent.RecentCustomization

interface UiChatInterface {
    /**
     * 创建视频播放
     */
    fun createPlayView(context: Context): BaseBralefenPlayView

    fun getRecentCustomization(): RecentCustomization


    suspend fun showIntrBaseQuick(): Boolean

    fun getAppContext(): Context

    fun refreshUnreadCount()
}
