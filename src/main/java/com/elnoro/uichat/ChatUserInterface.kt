/*
 * Declares the user-side operations the chat screens delegate to: actions that take a Context or
 * activity with a user id or URL, flags read as properties, an image-wall adapter, and suspend
 * lookups that each return a nullable result.
 */
package com.elnoro.uichat

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.chat.entity.entity.AntiFraudListEntity
import com.elnoro.chat.entity.entity.FirstChargeData
import com.elnoro.chat.entity.entity.MessageDeleteEntity
import com.elnoro.chat.entity.entity.SendCheckedEntity
import com.elnoro.chat.entity.entity.UserImageWall

interface ChatUserInterface {
    val isCall: Boolean
    val isLiveInfo: Boolean
    val isExamineCache: Boolean

    val adapter: BaseQuickAdapter<UserImageWall, BaseViewHolder>

    fun report(context: Context, uid: String)
    fun live(context: Context, liveId: String)
    fun jumpElnoroMessage(context: Context, uid: String, from: String?)
    fun jumpFristChargeDialog(context: Context, url: String?)
    fun guard1v1(activity: AppCompatActivity, uid: String)
    fun intimacy(context: Context, uid: String)
    fun jumpH5Web(context: Context, url: String)
    fun userInfo(context: Context, uid: String)
    /**
     * Returns the fragment instead of showing it, so the caller must place it.
     */
    fun setNameComment(uid: String, name: String): NavigationFragment
    fun userImage(context: Context, list: List<UserImageWall>, position: Int)
    fun onCount()
    /**
     * success defaults to an empty lambda, so callers may omit it.
     */
    fun block(context: Context, uid: String, isFollow: Boolean, success: () -> Unit = {})

    /**
     * The nullable Boolean gives a third state when no answer is available.
     */
    suspend fun isExamine(): Boolean?
    suspend fun getSendChecked(): SendCheckedEntity?
    suspend fun contentSafeWhitelist(): List<String>?
    suspend fun fraudpreventiontips(): String?
    suspend fun fraudpreventiontMessage(): AntiFraudListEntity?
    suspend fun getMessageDeleteAuto(): MessageDeleteEntity?
    suspend fun getFristCharge(): FirstChargeData?

}
