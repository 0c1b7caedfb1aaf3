/*
 * Declares navigation entry points that take a Context and open screens such as home,
 * verification, report, chat session or live room, plus a factory for a play view.
 */
package com.elnoro.user

import android.content.Context
import com.elnoro.huajiaoplay.BaseBralefenPlayView

interface FragmentJumpInterface {
    fun openHome(context: Context)
    fun openHeadImageVerify(context: Context)
    fun openReport(context: Context, uid: String)
    fun openRealNameVerify(context: Context)
    fun openEditData(context: Context)
    fun openBindPhone(context: Context)
    fun openFeed(context: Context)
    fun openChatSession(context: Context, uid: String, from: String, sessionType: Int)
    fun openLiveRoom(context: Context, liveId: String, isFollow: Boolean)
    fun createPlayView(context: Context): BaseBralefenPlayView
}
