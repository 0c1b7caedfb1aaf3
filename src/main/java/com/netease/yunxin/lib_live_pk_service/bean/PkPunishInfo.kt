/*
 * Identifies a PK by its id alone, for the punish notice.
 */
package com.netease.yunxin.lib_live_pk_service.bean

import androidx.annotation.Keep

@Keep
data class PkPunishInfo(val pkId: String)
