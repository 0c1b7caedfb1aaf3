/*
 * Cancellation cause marking backgrounding, matched by type in OnlineTimeReporter's completion
 * handler.
 */
package com.elnoro.app.online

import java.util.concurrent.CancellationException

class BackgroundCancel : CancellationException() {
    companion object {
        val BACKGROUND = BackgroundCancel()
    }
}
