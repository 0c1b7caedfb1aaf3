/*
 * Turns a p_vip_seat SyncValue into a versioned seat entity. The result is null when the value is
 * null, has no data, does not exist, or fails to parse.
 */
package com.elnoro.app.room.live.proom.sync

import com.engine.utils.JSONUtils
import com.bralefen.LivingLog
import com.elnoro.app.room.VersionedWrapper
import com.elnoro.app.sync.SyncValue
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.live.proom.PVipSeatEntity

fun parsePVipSeatGame(syncValue: SyncValue?): VersionedWrapper<PVipSeatEntity>? {

    val data = syncValue?.data
    val exists = syncValue?.exists()
    val v = syncValue?.v

    LivingLog.d("PVipSeat", "parsePVipSeatGame:${data},exists:${exists},v:${v}")

    var wrapper: VersionedWrapper<PVipSeatEntity>? = null


    // A wrapper is built only when all three of these checks hold; in every other case the result
    // stays null.
    if (syncValue != null && syncValue.data != null && syncValue.exists()) {
        val entity: PVipSeatEntity? =
            JSONUtils.fromJsonQuiet(syncValue.data.toString(), PVipSeatEntity::class.java)
        // A null from fromJsonQuiet means the parse failed; it is logged and null is returned.
        if (entity == null) {
            log("PTeamPkScore", "parse PVipSeatGame failed:${syncValue.data}")
        } else {
            // Pairs the parsed entity with the value's version v.
            wrapper = VersionedWrapper(syncValue.v, entity)
        }
    }

    return wrapper

}
