/*
 * Declares the service that sends PkRandomConfirmParams to the joinRandomPk path on the living
 * host. A single shared copy is exposed as a static field to Java callers.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

class PkRandomConfirmService : LiveServiceNetX<PkRandomConfirmResult, PkRandomConfirmParams>(
	"https://${HttpConstant.HOST_LIVING}/pk/linkPk/joinRandomPk",
	{ PkRandomConfirmResult(Unit) },
	PkRandomConfirmResult::class.java
) {
	companion object {
		@JvmField
		val instance = PkRandomConfirmService()
	}
}
