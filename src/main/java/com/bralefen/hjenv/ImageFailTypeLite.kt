/*
 * Base set of string keys in a companion object, declared open so ImageFailType can extend it. Of
 * these values, only knight_group also appears in the subclass.
 */
package com.bralefen.hjenv

open class ImageFailTypeLite {


    companion object {
        const val CHAT = "chat"
        const val EMOJI = "emoji"
        const val GIFT = "gift"
        const val IMAGE = "image"
        const val PK = "pk"
        const val STORE = "store"
        const val USER_AVATAR = "user_avatar"
        const val OTHER = "other"
        const val XIEHOU = "xiehou"
        const val VIRTUAL_LIVE = "virtual_live"
        const val LIVE_SPAN = "danmu"
        //骑士团
        const val KNIGHT_GROUP = "knight_group"
        const val PENGPENG = "pengpeng"
    }
}
