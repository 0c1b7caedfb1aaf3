package com.elnoro.user

/**
 * 打招呼接口请求
 */
suspend fun UserViewModel.sayHiRequest(userId: String) = activityService.blindBoxSayHi(
    userId,
    blindBoxId ?: ""
)
