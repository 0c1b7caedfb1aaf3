@file:JvmName("Backends")

package testsupport

import backend.LocalBackend
import com.bralefen.network.HttpClientNative

/**
 * Stops the backend once the app's requests still out are answered (for at most 5 s): one cut off
 * would be sent once more, reach the next test's backend with this test's token, and its "login
 * expired" (errno 1104) would sign that test's user out.
 */
fun LocalBackend.stopWhenAnswered() {
    val dispatcher = HttpClientNative.getInstance().client.dispatcher
    val end = System.currentTimeMillis() + 5000
    while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
        Thread.sleep(10)
    }
    stop()
}
