/*
 * Holds the currently recommended free friend in a state flow that starts as null. refresh fetches
 * a new one on viewModelScope and only replaces the value when the fetch returns something, so a
 * failed fetch keeps the old entry. getFriend asks the service to contact a user and, on success,
 * stamps that uid's time in FreeFriendReply.lastReplyTimes.
 */
package com.elnoro.chat.scenefusion.freefriend

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.chat.entity.entity.launchServiceResult
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class FusionFreeFriendViewModel(app: Application) : AndroidViewModel(app) {

    val freeFriendState = MutableStateFlow<FreeFriendInfo?>(null)

    /**
     * Collectors receive nothing until the first successful refresh, because the initial null is
     * filtered out.
     */
    val freeFriendFlow: Flow<FreeFriendInfo> = freeFriendState.filterNotNull()

    suspend fun getFriend(uid: String): Boolean {
        val ok = launchServiceResult {
            PassportServiceCreator.passportService.freeGirlContact(uid)
        }
        // remember when this user was contacted
        if (ok) FreeFriendReply.lastReplyTimes[uid] = System.currentTimeMillis()
        return ok
    }

    fun refresh() {
        viewModelScope.launch {
            val next = fetchFreeFriend()
            // A null result means the fetch failed, so the current state is left unchanged.
            if (next != null) freeFriendState.value = next
        }
    }
}
