/*
 * Turns the callback-based switch service into a suspend call, resuming with the Either that the
 * service passes to its callback.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitRandomSwitch(params: PkRandomSwitchParams): Either<Failure, PkRandomSwitchResult> {
	return suspendCancellableCoroutine {
		PkRandomSwitchService.instance.run(params) { result ->
			it.resume(result)
		}
	}
}
