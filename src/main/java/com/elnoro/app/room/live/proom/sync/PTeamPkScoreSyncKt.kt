/*
 * Converts a SyncValue into a versioned PTeamPkScoreSyncData, and returns null for a null value,
 * null data or a value that does not exist.
 */
package com.elnoro.app.room.live.proom.sync

import com.engine.utils.JSONUtils
import com.bralefen.LivingLog
import com.elnoro.app.room.VersionedWrapper
import com.elnoro.app.sync.SyncValue
import com.elnoro.baselibrary.utils.logError

fun parsePTeamPk(value: SyncValue?): VersionedWrapper<PTeamPkScoreSyncData>? {
    LivingLog.d("PTeamPkScore", "parsePTeamPk:${value?.data},exists:${value?.exists()},v:${value?.v}")
    var res: VersionedWrapper<PTeamPkScoreSyncData>? = null
    if (value?.data != null && value.exists()) {
        // A null result from the JSON parse is logged and leaves res null; otherwise the payload
        // is paired with the value's version v.
        when (val data = JSONUtils.fromJsonQuiet(value.data.toString(), PTeamPkScoreSyncData::class.java)) {
            null -> {
                logError("PTeamPkScore", "parse PTeamPkSyncData failed:${value.data}")
            }
            else -> {
                res = VersionedWrapper(value.v, data)
            }
        }
    }
    return res
}
