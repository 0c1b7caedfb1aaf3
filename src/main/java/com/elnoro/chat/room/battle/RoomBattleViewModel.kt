/*
 * Holds a room's battle state and a millisecond countdown, stops any assigned score sync when the
 * view model is cleared, and ticks the countdown down once a second on request.
 */
package com.elnoro.chat.room.battle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RoomBattleViewModel(app: Application) : AndroidViewModel(app) {
    var roomId: String? = null
    var myPrid: String? = null
    var sync: RoomBattleScoreSync? = null
    var scores: StateFlow<RoomBattleScore?>? = null
    val countDown = MutableStateFlow(0L)

    override fun onCleared() {
        super.onCleared()
        sync?.stop()
    }

    /**
     * Subtracts 1000 per second while positive, so 2500 goes 1500, 500, -500 and can end below
     * zero.
     */
    suspend fun startCountDown() {
        while (countDown.value > 0) {
            // The wait comes before each subtraction, so a value set during the wait is the one
            // reduced.
            delay(1000L)
            countDown.value -= 1000L
        }
    }
}
