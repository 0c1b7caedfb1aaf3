package com.netease.yunxin.lib_live_pk_service.bean

import androidx.annotation.Keep

/**
 * The server's record of the room's current PK.
 */
@Keep
data class LongmaoPkInfo(val yunxin: PkStartInfo?)
