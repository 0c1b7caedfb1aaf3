package com.elnoro.user

import com.elnoro.blindmatchnew.open.score.BlindBoxScoreScene

/**
 * 打招呼请求成功
 */
fun UserViewModel.onSayHiSent(userId: String) {
    // 场景化处理
    UserInjectHelper.blindBoxUserHandler?.handleMessage(userId)
    // With no blind box id, scoring is skipped; the request sent an empty id.
    blindBoxId?.let {
        UserInjectHelper.blindBoxUserHandler?.handleScoreScene(BlindBoxScoreScene.CHAT,
            it
        )
    }
}
