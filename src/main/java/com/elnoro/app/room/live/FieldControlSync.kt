/*
 * Wraps a PkSyncFlow keyed on "field_control". controlFlow records each versioned item's v on
 * roomSync and then maps the item to its linkPkSync payload, so versions are recorded only as
 * collectors pull items.
 */
package com.elnoro.app.room.live

import com.elnoro.app.room.audience.PkSyncFlow
import com.elnoro.baselibrary.view.LiveControlSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * "field_control" 消息的同步：每条消息先更新房间同步版本，再取出其中的 [LiveControlSync]。
 */
class FieldControlSync(coroutineScope: CoroutineScope, private val roomSync: RoomSync) {

    val controlSyncFlow: PkSyncFlow<LiveControlSync> = PkSyncFlow(
        coroutineScope,
        "field_control",
        LiveControlSync::class.java
    ) { true }

    /**
     * onEach runs once per collector for each item, so several collectors each report the same
     * version.
     */
    val controlFlow: Flow<LiveControlSync> = controlSyncFlow.versionedFlow
        .onEach { pk ->
            roomSync?.updateVersion("field_control", pk.v)
        }
        .map { it.linkPkSync }

    companion object
}
