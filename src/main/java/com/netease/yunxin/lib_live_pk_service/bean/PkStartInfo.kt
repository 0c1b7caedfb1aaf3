package com.netease.yunxin.lib_live_pk_service.bean

import androidx.annotation.Keep

/**
 * A started PK: its id and the host who invited and the one invited.
 */
@Keep
data class PkStartInfo(val pkId: String, val inviter: PkUserInfo, val invitee: PkUserInfo)
