package com.elnoro.app.room.live.proom.roombattle

import com.engine.utils.JSONUtils
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.proom.game.battle.BattleInviteCancelMsg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Parses the "extends" part of each upstream JSON message into a [BattleInviteCancelMsg],
 * logging and skipping messages that cannot be parsed.
 */
class BattleInviteCancelFlow(private val upstream: Flow<Any>, private val tag: String): Flow<BattleInviteCancelMsg> {
    override suspend fun collect(collector: FlowCollector<BattleInviteCancelMsg>) {
        upstream.collect { value ->
            val json = value as JSONObject
            val msg = JSONUtils.fromJsonQuiet(json.optJSONObject("extends")?.toString(),
                BattleInviteCancelMsg::class.java)
            // A message that fails to parse is logged and skipped rather than ending the flow.
            msg ?: log(tag, "parse 11037 failed,json:$json")
            msg?.let {
                collector.emit(it)
            }
        }
    }
}
