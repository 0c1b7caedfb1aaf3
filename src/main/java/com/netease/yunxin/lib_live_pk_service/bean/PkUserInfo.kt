package com.netease.yunxin.lib_live_pk_service.bean

import androidx.annotation.Keep

/**
 * One side of a PK: the host's account and room.
 */
@Keep
data class PkUserInfo(val accountId: String, val roomId: String)
