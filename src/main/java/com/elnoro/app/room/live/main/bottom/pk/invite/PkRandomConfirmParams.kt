/*
 * Builds the request parameters for a random PK confirm call, with the room and PK ids under
 * live_id and pk_id.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

import com.bralefen.kotlin.Params

data class PkRandomConfirmParams(val liveId: String, val pkId: String) : Params() {
	init {
		map["live_id"] = liveId
		map["pk_id"] = pkId
	}

	override fun toString(): String = "PkRandomConfirmParams(live_id=$liveId, pk_id=$pkId)"
}
