/*
 * Models each room seat as either an occupied seat carrying user, audio and display data, or an
 * empty placeholder that knows only its position and stage. Callers read seatIndex, seatUid and
 * stagesEnum through the sealed base. They apply updates with changeMute, which on both seat kinds
 * returns a copy instead of editing the seat. The companion fixes the seat count, numbering and a
 * prebuilt list of empty seats.
 */
package com.elnoro.app.room.live.proom

import android.os.Parcelable

import com.elnoro.chat.entity.proom.StagesEnum

import kotlinx.parcelize.Parcelize

sealed class SealedProomSeat {
    @Parcelize
    data class ProomSeat(val uid: String,
                         val avatar: String,
                         val name: String,
                         val index: Int,
                         val score: Int = 0,
                         val linkid: String,
                         val speaking: Boolean = false,
                         val isMute: Boolean = false,
                         val hat: String? = null,
                         val icon: String? = null,
                         val avatarFrame: String? = null,
                         val gender: String? = "",
                         override var stagesEnum: StagesEnum? = null,
                         val selectIndex: Int?) : SealedProomSeat(), Parcelable {
        override val seatIndex: Int
            get() = index
        override val seatUid: String
            get() = uid
        /**
         * Only score, speaking, mute, hat, icon, stage and selection change. The copy keeps uid,
         * avatar, name, index, linkid, avatarFrame and gender.
         */
        override fun changeMute(mute: Boolean, speaking: Boolean, score: Int, hat: String?, icon: String?, stagesEnum: StagesEnum?, selectIndex: Int?): SealedProomSeat =
                copy(
                    score = score,
                    speaking = speaking,
                    isMute = mute,
                    hat = hat,
                    icon = icon,
                    stagesEnum = stagesEnum,
                    selectIndex = selectIndex
                )

        // The avatar value is left out of the string.
        override fun toString(): String {
            // The string also omits hat, icon, avatarFrame, gender, stagesEnum and selectIndex.
            return "ProomSeat(uid='$uid', avatar='...', name='$name', index=$index, score=$score, linkid='$linkid', speaking=$speaking, isMute=$isMute, seatIndex=$seatIndex, seatUid='$seatUid')"
        }
    }

    data class EmptySeat(val index: Int, override var stagesEnum: StagesEnum? = null) : SealedProomSeat() {
        override val seatIndex: Int
            get() = index

        /**
         * An empty seat has no audio or user state, so every argument except stagesEnum is
         * ignored. The index stays the same, and seatUid stays the base null.
         */
        override fun changeMute(mute: Boolean, speaking: Boolean, score: Int, hat: String?, icon: String?, stagesEnum: StagesEnum?, selectIndex: Int?): SealedProomSeat =
                copy(index = index, stagesEnum = stagesEnum)
    }

    /**
     * The base default of -1 matches SEAT_ANY, and both seat kinds override it with their own
     * index.
     */
    open val seatIndex: Int
        get() = -1
    open val seatUid: String? = null
    open var stagesEnum: StagesEnum? = null

    /**
     * Unless a subclass overrides it, the seat is returned unchanged.
     */
    open fun changeMute(mute: Boolean, speaking: Boolean, score: Int, hat: String?, icon: String?, stagesEnum: StagesEnum? = null, selectIndex: Int?): SealedProomSeat = this

    companion object {
        const val SEAT_ANY = -1
        const val SEAT_COUNT = 8
        const val SEAT_OFFSET = 1
        /**
         * With seats numbered 1 to 8, GUEST_INDEX is 8, which is the last seat.
         */
        const val GUEST_INDEX = SEAT_COUNT

        // Seats are numbered starting at SEAT_OFFSET.
        val EMPTY_SEATS = (0 until SEAT_COUNT).map { EmptySeat(it + SEAT_OFFSET, null) }

    }
}
