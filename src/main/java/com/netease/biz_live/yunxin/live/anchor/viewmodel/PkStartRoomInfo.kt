/*
 * Identifies a room taking part in a PK start, where room_id and account_id cannot be null.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep

@Keep
data class PkStartRoomInfo(val live_id: String?, val room_id: String, val user_id: String?, val account_id: String)
