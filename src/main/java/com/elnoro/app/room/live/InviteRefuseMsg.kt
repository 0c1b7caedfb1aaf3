/*
 * Holds a refused invitation's fields; every field is nullable, so readers must handle missing
 * values.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class InviteRefuseMsg(
    val sponsor: String?,
    val sponsorLiveId: String?,
    val receiver: String?,
    val linkPkId: String?,
    val linkPkStatus: String?,
)
