/*
 * Gift operations: a suspending gift-wall fetch that can yield null, and a heartbeat-gift send
 * that takes its count as text.
 */
package com.elnoro.user

import android.content.Context
import com.elnoro.chat.entity.entity.GiftWallEntity
import com.elnoro.chat.entity.entity.HearbeatGift
import com.elnoro.chat.entity.entity.UserEntity

interface GiftInterface {
    suspend fun fetchGiftWall(userId: String): GiftWallEntity?
    fun sendHeartbeatGift(context: Context, heartbeatGift: HearbeatGift?, heartbeatGiftCount: String, currentUser: UserEntity?)
}
