/*
 * Models a link-room sync as either a room with members and a stream or a room that does not
 * exist; both cases expose the room id through linkRoomId.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

sealed class SealedLinkRoomSync {

    abstract val linkRoomId: String

    /**
     * 有连麦
     */
    @Keep
    data class LinkRoomSync(
        val link_room_id: String,
        val members: List<LinkSyncMember>,
        val stream: LinkRoomStream
    ) : SealedLinkRoomSync() {
        /**
         * Read from the stream on each access, so it always matches the stream's channel.
         */
        val channel_name: String get() = stream.channel_name
        override val linkRoomId: String get() = link_room_id
    }

    /**
     * 无连麦
     */
    @Keep
    data class LinkRoomNotExists(
        val link_room_id: String
    ) : SealedLinkRoomSync() {
        override val linkRoomId: String get() = link_room_id
    }

}
