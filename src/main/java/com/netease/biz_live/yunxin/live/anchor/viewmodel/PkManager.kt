package com.netease.biz_live.yunxin.live.anchor.viewmodel

import com.netease.yunxin.lib_live_pk_service.bean.PkStartInfo
import com.netease.yunxin.lib_live_pk_service.bean.PkUserInfo

/**
 * Returns (mine, other) when [myId] is the invitee or the inviter, else null.
 */
private fun PkStartInfo.getPkPair(myId: String?):Pair<PkUserInfo, PkUserInfo>? {
    // The invitee is checked first, so it wins when both sides share an account id.
    return if (myId == invitee.accountId) {
        Pair(invitee,inviter)
    } else if (myId == inviter.accountId) {
        Pair(inviter,invitee)
    } else{
        null
    }
}
