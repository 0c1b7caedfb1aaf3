/*
 * Declares user-data operations: cached and cursor-paged feed access, label updates, suspending
 * fetches of an intro example and a registration age, a blind-box gift send, and voice or video
 * call starts.
 */
package com.elnoro.user

import android.content.Context
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.entity.UserLabel

interface UserDataInterface {
    fun getCachedFeed(): List<*>?
    val feedCursor: String?
    fun getFeedData(callback: (List<*>) -> Unit = {})
    fun setUserLabels(labels: List<UserLabel>)
    suspend fun fetchVideoIntroExample(): String?
    suspend fun fetchRegisterAge(): Int?
    fun sendBlindBoxGift(boxGift: BoxGiftEntity, uid: String)
    fun startVoiceCall(context: Context, user: UserEntity, source: String)
    fun startVideoCall(context: Context, user: UserEntity, source: String)
}
