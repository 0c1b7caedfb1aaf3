/*
 * Tracks match state: three shared flows carry the pending match count, a switch state and a
 * timestamp, while MMKV keys keep daily tip visibility and a one-time close flag. matchStateFlow
 * turns the count flow into a readable value, and specialMaleCache holds the service lookup
 * between calls.
 */
package com.elnoro.uichat

import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.user.UserServiceCreator

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

object ChatMatchUtils {
    /**
     * Replay is zero, so values emitted with no collector are lost; DROP_OLDEST with one extra
     * slot keeps tryEmit from failing, and the other two flows behave the same.
     */
    val messageMatchFlow = MutableSharedFlow<Int>(
        /**暂存的通知数量*/
        0,
        /**缓存1条*/
        1,
        BufferOverflow.DROP_OLDEST
    )
    val matchTimeFlow = MutableSharedFlow<Long>(
        /**暂存的通知数量*/
        0,
        /**缓存1条*/
        1,
        BufferOverflow.DROP_OLDEST
    )
    val matchSwitchFlow = MutableSharedFlow<Boolean>(
        /**暂存的通知数量*/
        0,
        /**缓存1条*/
        1,
        BufferOverflow.DROP_OLDEST
    )

    /**
     * Null means not fetched; it stays null if the success callback never runs, so the next lookup
     * asks again.
     */
    var specialMaleCache: Boolean? = null

    /** Matches that still wait for a reply: the latest count on messageMatchFlow. */
    val matchCount: Int get() = matchStateFlow.value

    /** Puts a new match count on messageMatchFlow. */
    val matchCountStore = MatchCountStore(messageMatchFlow)

    class MatchCountStore(private val flow: MutableSharedFlow<Int>) {
        fun set(count: Int) {
            flow.tryEmit(count)
        }
    }

    /**
     * Starts at 0 and collects eagerly on the main dispatcher; counts emitted before it subscribes
     * are dropped.
     */
    val matchStateFlow: StateFlow<Int> =
        messageMatchFlow.stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Main), SharingStarted.Eagerly, 0)

    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * The key joins today's date, the user id and the flag, so tips default to shown and return
     * each new day until clearMatchTips stores false.
     */
    fun getMatchTips(isSpecialMale: Boolean): Boolean {
        val date = dateFormat.format(Date())
        log("ChatMatchUtils", "isSpecialMale:$date")
        return MMKVUtils.mmkv().getBoolean(
            "MATCH_TIPS${date}${UserUtils.getUserId()}${isSpecialMale}",
            true
        )
    }

    /**
     * Clears the cache to force a fresh lookup; true is reported only once, because the first
     * special-male result also sets the stored close flag.
     */
    suspend fun checkMatchmakerSpecialMale(call: (Boolean) -> Unit) {
        specialMaleCache = null
        isMatchmakerSpecialMale()
        if (specialMaleCache == true && !MMKVUtils.mmkv()
                .getBoolean("EVENT_KEY_CLOSE_MATCH_CLICK", false)
        ) {
            MMKVUtils.mmkv().putBoolean("EVENT_KEY_CLOSE_MATCH_CLICK", true)
            call.invoke(true)
        } else {
            call.invoke(false)
        }

    }

    suspend fun isMatchmakerSpecialMale(): Boolean {
        if (specialMaleCache != null) {
            return specialMaleCache == true
        }
        runService({
            UserServiceCreator.service.isMatchmakerSpecialMale()
        }, {
            // A null is_special_male is cached as false, so it is not requested again.
            specialMaleCache = it.is_special_male == true
        })
        return specialMaleCache == true
    }

    fun setMatchFlow(center: Boolean) {
        val flag = UserUtils.getPeipeiMatchSwitch()
        val matchStatus =
            MMKVUtils.mmkv().getInt("EVENT_KEY_MESSAGE_MATCH", 0)
        log("setMatchFlow:$flag , $matchStatus")
        // Example: switch true with status 0 emits false; switch false, or status 2 or 3, emits
        // true.
        matchSwitchFlow.tryEmit(flag == false || matchStatus == 2 || matchStatus == 3)
        // The timestamp is emitted only when the switch flow has just emitted false, and only for
        // center calls with gender 1.
        if (UserUtils.getIntUserGender() == 1) {
            if (center && flag == true && matchStatus != 2 && matchStatus != 3) {
                matchTimeFlow.tryEmit(System.currentTimeMillis())
            }
        }
    }

    fun clearMatchTips(isSpecialMale: Boolean) {
        val date = dateFormat.format(Date())
        log("ChatMatchUtils", "isSpecialMale:$date")
        MMKVUtils.mmkv().putBoolean(
            "MATCH_TIPS${date}${UserUtils.getUserId()}${isSpecialMale}",
            false
        )
    }

}
