/*
 * Identifies the PK that ended, by its id alone.
 */
package com.netease.yunxin.lib_live_pk_service.bean

import androidx.annotation.Keep

@Keep
data class PkEndInfo(val pkId: String)
