/*
 * Models the entries of a blind-box list as a closed hierarchy in which every entry exposes a uid:
 * a same-city placeholder, a full user card, and a screen entry that carries only a uid. Because
 * the class is sealed, a `when` over the three subtypes can be exhaustive without an else branch.
 */
package com.elnoro.chat.blindbox

import com.elnoro.chat.entity.entity.OccupationEntity

sealed class SealedBlindBoxItem {

    abstract val uid: String

    object SameCityHolder : SealedBlindBoxItem() {
        /**
         * The placeholder has no user behind it, so its uid is always an empty string.
         */
        override val uid: String
            get() = ""
    }

    /**
     * `time` defaults to construction time, so two items built from the same data at different
     * moments are unequal under data-class equality.
     */
    data class BlindBoxItem(
        override val uid: String,
        val img: String,
        val name: String,
        val distance: String,
        val location: String,
        val info: String,
        val labels: List<BlindBoxLabel>,
        val online: Boolean,
        val living: String?,
        val signature: String? = "",
        val age: Int? = 0,
        val is_avatar_cert: Boolean? = false,
        val isBubble: Boolean? = false,
        val time: Long = System.currentTimeMillis(),
        val heightWeight: String = "",
        val new_occupation: OccupationEntity? = null,
        val audioSign: AudioSign? = null,
        val videoSign: AudioSign? = null,
        val userAction: UserAction = UserAction.VIDEO,
        val isAudioSignPlaying: Boolean = false,
        val isVideoSignPlaying:Boolean = false,
        val isSameCity: Boolean = false,
        val making_friends_appeals: String? = "", //交友诉求
        val hometown:String? = "",// 家乡
        ) : SealedBlindBoxItem() {
        data class BlindBoxLabel(val txt: String, val type: Int) {
            companion object
        }

        data class AudioSign(
            val url: String,
            val duration: Int
        )

        /**
         * The default for `userAction` is VIDEO when a card does not set it.
         */
        enum class UserAction {
            HIDE,
            VIDEO,
            VOICE,
            SAY_HI,
            CHAT,
        }
    }

    data class BlindScreenItem(override val uid: String, ) : SealedBlindBoxItem()
}
