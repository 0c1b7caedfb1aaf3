/*
 * Holds a seat user's avatar, uid and nickname; toString does not print the avatar field.
 */
package com.elnoro.chat.entity.live.proom

data class VipSeatUserInfo(
    val avatar:String?,
    val uid:String?,
    val nickname:String?
){
    override fun toString(): String {
        return "VipSeatUserInfo(avatar=_demo_avatar, uid=$uid, nickname=$nickname)"
    }
}
