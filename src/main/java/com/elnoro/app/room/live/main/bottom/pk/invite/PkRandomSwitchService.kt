/*
 * Declares the service that sends PkRandomSwitchParams to the syncRandomPkStatus path on the
 * living host. A single shared copy is exposed as a static field to Java callers.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

class PkRandomSwitchService : LiveServiceNetX<PkRandomSwitchResult, PkRandomSwitchParams>(
	"https://${HttpConstant.HOST_LIVING}/pk/linkPk/syncRandomPkStatus",
	{ PkRandomSwitchResult(Unit) },
	PkRandomSwitchResult::class.java
) {
	companion object {
		@JvmField
		val instance = PkRandomSwitchService()
	}
}
