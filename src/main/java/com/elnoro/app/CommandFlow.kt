package com.elnoro.app

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * IM commands: the custom notifications the server pushes (calls, rooms, links, reminders), each a
 * JSON object whose "type" is its command code and whose "extends" carries the payload.
 */
object CommandFlow {

    private class Command(val sessionType: SessionTypeEnum?, val json: JSONObject)

    // Commands arriving while nobody collects are not kept for later collectors; a collector that
    // falls 64 behind loses its oldest ones rather than stopping the commands for everyone.
    private val commands = MutableSharedFlow<Command>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val notificationObserver = Observer<CustomNotification> { notification ->
        // Content that is not a JSON object carries no command code and is dropped.
        val json = runCatching { JSONObject(notification.content) }.getOrNull() ?: return@Observer
        commands.tryEmit(Command(notification.sessionType, json))
    }

    init {
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(notificationObserver, true)
    }

    /**
     * The commands with the given code, from any session.
     */
    fun observe(code: Int): Flow<JSONObject> = commands.filter { it.json.optInt("type") == code }.map { it.json }

    fun observeCommand(code: Int): Flow<JSONObject> = observe(code)

    fun byCode(code: Int): Flow<JSONObject> = observe(code)

    fun flow(code: Int): Flow<JSONObject> = observe(code)

    fun commandFlow(code: Int): Flow<JSONObject> = observe(code)

    /**
     * The commands with the given code that came in a one-to-one session.
     */
    fun p2pContentTypeFlow(code: Int): Flow<JSONObject> =
        commands.filter { it.sessionType == SessionTypeEnum.P2P && it.json.optInt("type") == code }.map { it.json }
}
