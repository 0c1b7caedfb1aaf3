/*
 * Turns command 13001 events into a stream of call messages by parsing each event's "extends"
 * field as a CallMsgEntity.
 */
package com.elnoro.chat.voicecall

import com.engine.utils.JSONUtils
import com.elnoro.app.CommandFlow
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * An event whose parse yields null is dropped by mapNotNull, so collectors receive only non-null
 * entities.
 */
val callMsgFlow: Flow<CallMsgEntity> = CommandFlow.observeCommand(13001).mapNotNull {
    val msgData = it.optString("extends").toString()
    val data = JSONUtils.fromJsonQuiet(msgData, CallMsgEntity::class.java)
    data
}
