/*
 * Fetches the recent blind-box entries that OpenFragment animates by calling blindBoxRecent
 * through runServiceResult inside a suspend function.
 */
package com.elnoro.blindmatchnew.open

import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.chat.entity.activity.ActivityServiceCreator
import com.elnoro.chat.entity.entity.runServiceResult

class OpenViewModel : BaseViewModel() {

    val activityService = ActivityServiceCreator.service

    suspend fun fetchSuspend() = runServiceResult { activityService.blindBoxRecent() }

}
