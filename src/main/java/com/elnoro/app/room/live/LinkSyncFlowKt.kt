/*
 * Converts one SyncValue into a VersionedLink carrying the value's version v, logging every call.
 */
@file:JvmName("LinkSyncFlowKt")

package com.elnoro.app.room.live

import android.annotation.SuppressLint
import com.engine.utils.JSONUtils
import com.elnoro.app.sync.SyncValue
import com.elnoro.baselibrary.utils.logD

@SuppressLint("UsingALog")
fun toVersionedLink(syncValue: SyncValue): VersionedLink? {
    logD("LinkSyncFlow", "getLinkRoomSync() called with: syncValue = $syncValue")
    // Missing data or a non-existent value becomes LinkRoomNotExists for the key's id rather than
    // being dropped; only a null parse result yields null.
    return (if (syncValue.data != null && syncValue.exists()) {
        JSONUtils.fromJson(syncValue.data.toString(), SealedLinkRoomSync.LinkRoomSync::class.java)
    } else {
        SealedLinkRoomSync.LinkRoomNotExists(syncValue.syncKey.id)
    })?.let { linkRoomSync ->
        VersionedLink(syncValue.v, linkRoomSync)
    }
}
