/*
 * Lists the blind box kinds, each with its type name string and a deliveryAble flag; the four
 * media kinds set it and the three cards do not.
 */
package com.elnoro.chat.entity.blindmatch

enum class BlindBoxType(val typeName: String,
                        val deliveryAble : Boolean) {

    VIDEO( "video" , true),
    AUDIO( "audio" , true),
    IMAGE( "image" , true),
    TEXT( "text" , true),
    CHAT_CARD( "chat_card" , false),
    VIDEO_CARD( "video_card" , false),
    /**
     * This constant's typeName is "audio_card", not "voice_card".
     */
    VOICE_CARD( "audio_card" , false);

    companion object {

        /**
         * Uses an exact, case-sensitive comparison, so a null or unmatched name returns null.
         */
        fun typeOf(typeName:String?): BlindBoxType? {
            return values().firstOrNull { it.typeName == typeName }
        }
    }
}
