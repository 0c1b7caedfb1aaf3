/*
 * JvmName sets the class name Java callers use for this top-level parser.
 */
@file:JvmName("ProomInfoSyncKt")

package com.elnoro.app.room.live.proom.sync

import com.engine.utils.JSONUtils
import com.elnoro.app.room.VersionedWrapper
import com.elnoro.app.sync.SyncValue

/**
 * Parses value.data's string form as ProomInfo; null stays null, else it is wrapped with version
 * v.
 */
fun parseProomInfo(value: SyncValue): VersionedWrapper<ProomInfo>? {
    val info = JSONUtils.fromJson(value.data.toString(), ProomInfo::class.java)
    return info?.let { VersionedWrapper(value.v, info) }
}
