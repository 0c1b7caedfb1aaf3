package com.elnoro.app.ktx

import android.view.View
import androidx.core.view.doOnLayout
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the view has been laid out (at once when it already is). */
suspend fun View.awaitLayout() {
    if (isLaidOut && !isLayoutRequested) return
    suspendCancellableCoroutine<Unit> { cont -> doOnLayout { if (cont.isActive) cont.resume(Unit) } }
}
