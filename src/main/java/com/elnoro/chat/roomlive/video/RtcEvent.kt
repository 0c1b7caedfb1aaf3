/*
 * Events for the RTC layer; so far only link events, each pairing a LinkInfo with its
 * LinkRoomInfo.
 */
package com.elnoro.chat.roomlive.video

import com.elnoro.chat.roomlive.LinkInfo

sealed class RtcEvent {

    /**
     * Value semantics by hand: two events are equal exactly when both linkInfo and linkRoomInfo
     * are equal.
     */
    class LinkEvent(
        val linkInfo: LinkInfo,
        val linkRoomInfo: LinkRoomInfo,
    ) : RtcEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) { return true }
            if (other !is LinkEvent) { return false }
            if (linkInfo != other.linkInfo) { return false }
            if (linkRoomInfo != other.linkRoomInfo) { return false }
            return true
        }

        override fun hashCode(): Int {
            // Combines the two hashes with multiplier 31, so swapping fields gives a different
            // hash.
            var result = linkInfo.hashCode()
            result = 31 * result + linkRoomInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "LinkEvent(linkInfo=$linkInfo, linkRoomInfo=$linkRoomInfo)"
        }
    }

}
