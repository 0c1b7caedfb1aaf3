package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep

/**
 * The params of request to report pk status.
 * @param self pk start room info
 * @param adversary opponent room info
 */
@Keep
internal data class PKReportParams(
    val pk_record_id: String,
    val self: PkStartRoomInfo,
    val adversary: PkStartRoomInfo
)
