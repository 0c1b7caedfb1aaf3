/*
 * Describes a link-PK invitation; unlike the accept message, the sponsor is a Sponsor object,
 * whose nickname gives sponsorName.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep

@Keep
data class InviteMsg(
    val sponsor: Sponsor,
    val sponsorLiveId: String,
    val receivers: String,
    val linkPkId: String,
    val linkPkStatus: String,
    val duration: Long,
) {
    // 连麦邀请发起方名称
    val sponsorName get() = sponsor.nickname
}
