package com.elnoro.user

import android.content.Context
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.entity.UserLabel

interface UserDataInterface {
    /**
     * The feed methods use untyped lists, so callers must cast the items. The getFeedData callback
     * defaults to doing nothing.
     */
    fun getCachedFeed(): List<*>?
    val feedCursor: String?
    fun getFeedData(callback: (List<*>) -> Unit = {})
    fun setUserLabels(labels: List<UserLabel>)
    suspend fun fetchUserSignature(): String?
    suspend fun fetchUserCount(): Int?
    fun showBlindBoxGift(boxGift: BoxGiftEntity, currentGiftText: String)
    fun openUserDetail(context: Context, user: UserEntity, userId: String)
    fun openUserChat(context: Context, user: UserEntity, userId: String)
}
