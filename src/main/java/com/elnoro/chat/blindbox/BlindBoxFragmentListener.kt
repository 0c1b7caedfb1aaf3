/*
 * Callbacks a blind-box fragment hands to its host: two suspending checks, for review and for
 * pending delivery, plus display and click actions.
 */
package com.elnoro.chat.blindbox

import com.elnoro.chat.entity.blindbox.BlindBoxOpenListEntity

interface BlindBoxFragmentListener {
    suspend fun isExamine(): Boolean
    suspend fun hasPendingDelivery(): Boolean
    fun showOpenList(entity: BlindBoxOpenListEntity)
    fun onClickFilter()
    fun onRewardRecharge()
    fun onClickInvitation()
    fun onClickReceiveGift()
    fun onClickMakeFriend()
}
