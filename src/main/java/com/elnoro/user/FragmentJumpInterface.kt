package com.elnoro.user

import android.content.Context
import com.elnoro.huajiaoplay.BaseBralefenPlayView

/**
 * Navigation hooks for this module. Every call takes a Context to start its screen from, and
 * createPlayView returns a player view.
 */
interface FragmentJumpInterface {
    fun openHome(context: Context)
    fun openLiveRoom(context: Context)
    fun openRoomPage(context: Context, roomId: String)
    fun openGiftPage(context: Context)
    fun openWallet(context: Context)
    fun openProfile(context: Context)
    fun openSettings(context: Context)
    fun openWebPage(context: Context, title: String, url: String, shareCallback: Int)
    fun openChatPage(context: Context, userId: String, isFollowing: Boolean)
    fun createPlayView(context: Context): BaseBralefenPlayView
}
