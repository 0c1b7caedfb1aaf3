/*
 * Keeps the daily recommended users and a say-hi flag as state flows for the UI to collect. Each
 * suspend method hands a service call and two callbacks to a shared helper, and those callbacks
 * update the flows or show a toast.
 */
package com.elnoro.staggered.subseribe

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.entity.entity.DayRecommendUser
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.entity.user.UserServiceCreator
import kotlinx.coroutines.flow.MutableStateFlow

class EveryDayRecommendUserModel(app: Application) : AndroidViewModel(app) {
    /**
     * Starts as an empty list, so collectors see no users until the first result is stored.
     */
    var dayRecommendUsers = MutableStateFlow<List<DayRecommendUser>>(emptyList())
    val sayHiLoading = MutableStateFlow(false)

    suspend fun getDayRecommendUsers() {
        runService({
            UserServiceCreator.service.dayRecommendUsers()
        }, {
            dayRecommendUsers.value = it.list
        }, {
            // Reads errmsg with a safe call because this callback's argument can be null.
            ToastExt.showToast(it?.errmsg)
        })
    }

    suspend fun recommendUsersSayHi(content: String) {
        launchService({
            MessageServiceCreator.service.recommendUsersSayHi(content)
        } , {
            // tryEmit on a MutableStateFlow cannot fail, so it simply sets the value, and the flag
            // keeps whichever of true or false was set last.
            sayHiLoading.tryEmit(true)
        }, {
            sayHiLoading.tryEmit(false)
        })
    }
}
