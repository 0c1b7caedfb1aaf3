/*
 * Builds the switch request parameters, sending switch "1" when switchOn is true and "2"
 * otherwise, with the room id under live_id.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

import com.bralefen.kotlin.Params

data class PkRandomSwitchParams(val switchOn: Boolean, val liveId: String) : Params() {
	init {
		map["switch"] = if (switchOn) "1" else "2"
		map["live_id"] = liveId
	}

	override fun toString(): String = "PkRandomSwitchParams(switch=$switchOn, live_id=$liveId)"
}
