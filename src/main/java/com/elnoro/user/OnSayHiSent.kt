package com.elnoro.user

import com.elnoro.blindmatchnew.open.score.BlindBoxScoreScene

/**
 * 打招呼请求成功
 */
fun UserViewModel.onSayHiSent(userId: String) {
    // 场景化处理
    UserInjectHelper.blindBoxUserHandler?.handleMessage(userId)
    // With no upload path, scoring is skipped; the request sent an empty path.
    lastUploadPath?.let {
        UserInjectHelper.blindBoxUserHandler?.handleScoreScene(BlindBoxScoreScene.CHAT,
            it
        )
    }
}
