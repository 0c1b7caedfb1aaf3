/*
 * Holds an accepted link-PK invitation as four non-null strings; @Keep preserves its names through
 * code shrinking.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class InviteAcceptMsg(
    val sponsor: String,
    val sponsorLiveId: String,
    val linkPkId: String,
    val linkPkStatus: String
)
