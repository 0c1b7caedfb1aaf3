/*
 * Holds the VIP seat settings for one room in a state flow and exposes its price and game-id flag
 * as change-only flows for the UI. initConfig loads the price from the living service.
 * startVipSeat sends the current price and stores the returned game id. endVipSeat clears the game
 * id. Failures are not thrown; they are sent as one-shot events on a shared flow.
 */
package com.elnoro.chat.room.vipseat.switch_

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class VipSeatSwitchViewModel(private val app: Application) : AndroidViewModel(app) {

    /**
     * Must be assigned before startVipSeat or endVipSeat runs, since requirePrid reads it;
     * initConfig takes its own prid and never sets this field.
     */
    lateinit var prid: String
    private var job: Job? = null
    internal val configState = MutableStateFlow(VipSeatConfig.DEFAULT)

    val hasGameId = configState.map { it.hasGameid }.distinctUntilChanged()
    val price = configState.map { it.price }.distinctUntilChanged()

    private val service = LivingServiceCreator.service

    /**
     * With no replay, events emitted while nobody collects are not delivered later; up to 100 can
     * be buffered before emit suspends.
     */
    val events = MutableSharedFlow<VipConfigEvent>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private fun updateConfig(channel: (VipSeatConfig) -> VipSeatConfig) {
        // Replaces the whole snapshot; hasGameId and price collectors are notified only when their
        // own mapped value changes.
        configState.value = channel(configState.value)
    }

    /**
     * Emitting in a separate coroutine means service callbacks never wait on a full event buffer.
     */
    private fun emitEvent(event: VipConfigEvent) = viewModelScope.launch { events.emit(event) }

    /**
     * 结束VIP席位
     */
    fun endVipSeat() = viewModelScope.launch {
        // Taken before the request; a missing game id is sent as an empty string.
        val oldGameId = configState.value.gameId ?: ""
        launchService(
            method = { service.endVipSeat(requirePrid(), oldGameId) },
            onSuccess = { updateConfig { origin -> VipSeatConfig(origin.price, null) } },
            onFailed = {
                emitEvent(
                    VipConfigEvent.EndVipSeatFailed(it?.errmsg ?: "关闭贵宾位失败，请稍后重试")
                )
            }
        )
    }

    /**
     * 开启VIP席位
     */
    fun startVipSeat() = viewModelScope.launch {
        runService(
            method = { service.startVipSeat(requirePrid(), currentPrice()) },
            onSuccess = { entity ->
                updateConfig { origin -> VipSeatConfig(origin.price, entity.game_id) }
            },
            onFailed = {
                emitEvent(VipConfigEvent.StartVipSeatFailed(it?.errmsg ?: "开启贵宾位失败，请稍后重试"))
            }
        )
    }

    /**
     * 请求VIP席位配置
     */
    fun initConfig(prid: String, gameId: String?) = viewModelScope.launch {
        // A null result leaves the config unchanged; otherwise the price is replaced and the game
        // id is stored as passed, null included.
        runServiceResult { service.vipSeatInfo(prid, gameId ?: "") }?.let { info ->
            updateConfig { VipSeatConfig(price = info.price, gameId = gameId) }
        }
    }

    /**
     * 获取当前价格
     */
    private fun currentPrice() = configState.value.price

    /**
     * 获取prid
     */
    private fun requirePrid() = prid
}
