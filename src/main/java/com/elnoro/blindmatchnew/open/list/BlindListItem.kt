/*
 * Models the rows of a list of blind items as a sealed hierarchy: a loading placeholder, video,
 * audio, image and text items, and chat cards. Every variant exposes an id, position, opened flag,
 * delivery user and online value, and typeName maps each variant to a display label. diffPayload
 * compares this item with another and returns a marker object for a narrow change, or null, so a
 * bound row can be updated in part instead of in full.
 */
package com.elnoro.blindmatchnew.open.list

import com.elnoro.chat.entity.blindmatch.CardType

sealed class BlindListItem {
    /**
     * Loading items fall to the else branch and get an empty label, while chat cards take their
     * label from cardType, with CHAT and VIDEO sharing one label.
     */
    val typeName: String
        get() = when (this) {
            is VideoBlind -> "视频"
            is AudioBlind -> "语音"
            is ImageBlind -> "图片"
            is TextBlind -> "纸条"
            is ChatCardBlind -> when (cardType) {
                CardType.CHAT, CardType.VIDEO -> "视频聊天卡"
                CardType.VOICE -> "语音聊天卡"
            }
            else -> ""
        }
    abstract val id: String
    abstract val position: Int
    abstract val opened: Boolean
    abstract val deliveryUser: BlindDeliveryUser
    abstract val online:Int

    /**
     * By default no comparison produces a partial-update payload, and ChatCardBlind and
     * LoadingBlind inherit this.
     */
    open fun diffPayload(item: BlindListItem): Any? {
        return null
    }

    /**
     * Placeholder row whose id and delivery user are fixed, so by data-class equality two
     * placeholders differ only by position, opened or online.
     */
    data class LoadingBlind(
        override val position: Int,
        override val opened: Boolean = true,
        override val online: Int = 0
    ) : BlindListItem() {
        override val deliveryUser: BlindDeliveryUser
            get() = emptyUser
        override val id: String
            get() = ""
    }

    data class VideoBlind(
        val videoUrl: String,
        override val id: String,
        override val deliveryUser: BlindDeliveryUser,
        override val position: Int,
        override val opened: Boolean,
        val text: String?,
        override val online: Int
    ) : BlindListItem() {
        override fun diffPayload(item: BlindListItem): Any? {
            return when (item) {
                is VideoBlind -> {
                    // Fires only on a closed-to-opened change: this.opened false with item.opened
                    // true gives BlindOpenPayLoad, while the reverse gives null.
                    if (item.opened != opened && item.opened) {
                        BlindOpenPayLoad
                    } else {
                        null
                    }
                }
                else -> null
            }
        }
    }

    data class AudioBlind(
        val url: String,
        val duration: Int,
        override val id: String,
        override val deliveryUser: BlindDeliveryUser,
        override val position: Int,
        override val opened: Boolean,
        val playing: Boolean,
        override val online: Int
    ) : BlindListItem() {
        object AudioPlayPayLoad
        override fun diffPayload(item: BlindListItem): Any? {
            return when (item) {
                is AudioBlind -> {
                    // Order matters here: the opened change is checked first, so if opened and
                    // playing both change, only BlindOpenPayLoad is returned. A playing change
                    // yields AudioPlayPayLoad only when the argument is playing, and a change to
                    // stopped yields null.
                    when {
                        item.opened != opened && item.opened -> {
                            BlindOpenPayLoad
                        }
                        item.playing != playing -> {
                            if (item.playing) {
                                AudioPlayPayLoad
                            } else {
                                null
                            }
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
    }

    data class ImageBlind(
        val url: String,
        override val id: String,
        override val deliveryUser: BlindDeliveryUser,
        override val position: Int,
        override val opened: Boolean,
        val text: String?,
        override val online: Int
    ) : BlindListItem() {
        override fun diffPayload(item: BlindListItem): Any? {
            return when (item) {
                is ImageBlind -> {
                    when {
                        item.opened != opened && item.opened -> {
                            BlindOpenPayLoad
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
    }

    data class TextBlind(
        val text: String,
        override val deliveryUser: BlindDeliveryUser,
        override val id: String,
        override val position: Int,
        override val online: Int
    ) : BlindListItem() {
        /**
         * Text items always count as opened, so diffPayload has no open transition to report and
         * returns null for every argument.
         */
        override val opened: Boolean
            get() = true

        override fun diffPayload(item: BlindListItem): Any? {
            return when (item) {
                is TextBlind -> {
                    null
                }
                else -> null
            }
        }
    }

    data class ChatCardBlind(
        override val position: Int,
        override val id: String,
        val cardType: CardType,
        val num: Int,
        val value: Int,
        override val online: Int = 0,
    ) : BlindListItem() {

        /**
         * Chat cards are always opened and carry no user of their own.
         */
        override val opened: Boolean
            get() = true

        override val deliveryUser: BlindDeliveryUser
            get() = emptyUser
    }
}
