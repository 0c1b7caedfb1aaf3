@file:JvmName("Await")

package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until [done] holds, failing after [timeoutMs] of real time. With [tickMs] the
 * looper's clock also moves on that much each round, for code that waits on timers; otherwise only
 * the tasks due now run.
 */
@JvmOverloads
fun await(timeoutMs: Long = 15000, tickMs: Long = 0, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("not done in time")
        idle(tickMs)
        Thread.sleep(5)
    }
}

/** Runs the main looper's tasks due now; with [ms] its clock moves on that much first. */
@JvmOverloads
fun idle(ms: Long = 0) {
    if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    else shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Runs the main looper [ms] on along its clock in [tickMs] steps, giving other threads time between
 * steps: for checks that something does not come.
 */
@JvmOverloads
fun idleSteps(ms: Long, tickMs: Long = 500) {
    repeat((ms / tickMs).toInt()) {
        idle(tickMs)
        Thread.sleep(10)
    }
}

/** Like [await], for a value: runs the main looper until [get] gives one, and returns it. */
fun <T : Any> awaitValue(timeoutMs: Long = 15000, tickMs: Long = 0, get: () -> T?): T {
    var value: T? = null
    await(timeoutMs, tickMs) { get()?.also { value = it } != null }
    return value!!
}
