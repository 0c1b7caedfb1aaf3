/*
 * Holds a single process-wide mutable map from String keys to Long values.
 */
package com.elnoro.chat.scenefusion.freefriend

object FreeFriendReply {
    var lastReplyTimes: MutableMap<String, Long> = mutableMapOf()
}
