/*
 * Request parameters for renewing a token. The channel name is written into the inherited map, and
 * equality and hashing follow that name alone.
 */
package com.elnoro.chat.roomlive.video

import com.bralefen.kotlin.Params

class ReNewTokenParam(
    val channelName: String,
) : Params() {
    init {
        // Sent under the key channel_name.
        map["channel_name"] = channelName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReNewTokenParam) {
            return false
        }
        if (channelName != other.channelName) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return channelName.hashCode()
    }

    override fun toString(): String {
        return "ReNewTokenParam(channel_name=$channelName)"
    }
}
