/*
 * Models each kind of message shown in a room's chat as one sealed hierarchy, so a when over
 * RoomChat can cover every kind without an else branch. Each kind passes its own id up to the base
 * class. replace checks a message's sender against the current user id from UserUtilsLite, and
 * only Coming and UserBehavior can yield true.
 */
package com.elnoro.app.room.chat

import android.os.Parcelable
import androidx.annotation.Keep
import com.bralefen.lashou.model.list.MountBean
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.userlevel.User
import com.elnoro.app.userlevel.UserLevel
import kotlinx.parcelize.Parcelize

sealed class RoomChat(open val id: String) {

    // True for entry notices, and for folded behavior messages, that come from a user other than the current one
    fun replace(otherRoomChat: RoomChat): Boolean {
        // The result depends only on this message's kind and sender, read against the current user
        // id at call time: a Coming from uid 5 while uid 7 is signed in gives true, and the same
        // notice from uid 7 gives false.
        when (this) {
            is Coming -> {
                if (user.uid != UserUtilsLite.getUserId()) {
                    return true
                }
            }
            is UserBehavior -> {
                // A UserBehavior with fold set to false gives false even when another user sent
                // it.
                if (fold && user.uid != UserUtilsLite.getUserId()) {
                    return true
                }
            }
            else -> {}
        }
        return false
    }

    @Parcelize
    data class SystemMsg(
        override val id: String,
        val text: String
    ) : RoomChat(id), Parcelable

    @Keep
    data class UserBehavior(
        override val id: String,
        val user: RoomUser,
        val text: String,
        val fold: Boolean = true,
    ) : RoomChat(id)

    @Parcelize
    data class HeadlinesMsg(
        override val id: String,
        val url: String?,
        val text: String?
    ) : RoomChat(id), Parcelable {
        override fun toString(): String = "HeadlinesMsg(id='$id', url=$url, text=$text)"
    }

    @Keep
    data class TextChat(
        override val id: String,
        val user: RoomUser,
        val text: String
    ) : RoomChat(id) {
        /**
         * Declared in the body, so it is read from user once at construction and left out of
         * equals, hashCode and copy; userLevel instead reads user.level on each access.
         */
        val uid = user.uid
        val userLevel: UserLevel get() = user.level
    }

    @Keep
    data class Coming(
        override val id: String,
        val user: RoomUser,
        val text: String
    ) : RoomChat(id) {
        val uid = user.uid
    }

    @Keep
    data class SendGiftChat(
        override val id: String,
        val giftId: String,
        val user: RoomUser,
        val giftName: String,
        val receiver: String = "",
        var isProom: Boolean = false,
        val isRepeat: Boolean = false,
        var number: Long = 0

    ) : RoomChat(id)

    data class SendNoticeChat(
        override val id: String,
        val text: String?,
        val freq: String
    ) : RoomChat(id)

    data class UserUpgradeMsg(
        override val id: String,
        val spanName: Boolean,
        var user: User?,
        var resources: MountBean
    ) : RoomChat(id)

    data class RoomPraiseChat(
        override val id: String,
        val times: Int,
        val text: String? = null,
        val user: RoomUser
    ) : RoomChat(id)

    /**
     * A show of the room's heartbeat game: its type ("match" pairs two users, "level_up" marks
     * their date), the users it names and the effect (zip) it plays.
     */
    data class RoomBeckoningChat(
        override val id: String,
        val type: String?,
        val userName: List<RoomUserName>?,
        val ver: String?,
        val ext: String?,
        val url: String?,
        val md5: String?,
    ) : RoomChat(id)
}
