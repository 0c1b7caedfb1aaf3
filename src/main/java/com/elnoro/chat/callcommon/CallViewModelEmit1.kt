/*
 * Suspending block that emits one fixed event into the view model's events flow; it never uses the
 * scope it receives.
 */
package com.elnoro.chat.callcommon

import kotlinx.coroutines.CoroutineScope

internal class CallViewModelEmit1(
    val model: CallViewModel,
    val event: CallEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        model.events.emit(event)
    }
}
