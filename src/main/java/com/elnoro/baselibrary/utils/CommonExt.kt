/*
 * Shared helpers: one process-wide tap throttle, several names for the same LiveEventBus channel
 * lookup, screen size and dp forwarding, a lambda TextWatcher and a connectivity check. Only
 * lastFastClickTime is kept between calls; everything else forwards directly.
 */
package com.elnoro.baselibrary.utils

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * Shared by every caller, so a passing tap anywhere in the app throttles taps on any other control
 * within the window.
 */
private var lastFastClickTime = 0L

/** True when the previous passing tap was less than [interval] ms ago; a passing tap starts a new window. */
@JvmOverloads
fun isFastClick(interval: Long = 500): Boolean {
    val now = System.currentTimeMillis()
    // With the default 500: taps at 1000 and 1300 ms give false then true, and one at 1600 gives
    // false, since the blocked tap did not move the window from 1000.
    if (now - lastFastClickTime < interval) return true
    lastFastClickTime = now
    return false
}

fun clickFast() = isFastClick()

/** The app-wide event channel named [key] (LiveEventBus). */
fun <T> eventBus(key: String): Observable<T> = LiveEventBus.get(key)
/**
 * The generic and plain overloads erase to the same JVM signature, so each plain one needs its own
 * JvmName.
 */
@JvmName("eventBusAny")
fun eventBus(key: String): Observable<Any> = LiveEventBus.get(key)
fun <T> liveEvent(key: String): Observable<T> = LiveEventBus.get(key)
@JvmName("liveEventAny")
fun liveEvent(key: String): Observable<Any> = LiveEventBus.get(key)
@JvmName("liveEventOf")
fun String.liveEvent(): Observable<Any> = LiveEventBus.get(this)
@JvmName("eventLiveDataAny")
fun eventLiveData(key: String): Observable<Any> = LiveEventBus.get(key)
fun eventObservable(key: String): Observable<Any> = LiveEventBus.get(key)
fun eventChannel(key: String): Observable<Any> = LiveEventBus.get(key)
fun postEvent(key: String, value: Any = true) = LiveEventBus.get<Any>(key).post(value)

fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
val screenWidth: Int get() = screenWidth()
fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
val Context.screenHeight: Int get() = resources.displayMetrics.heightPixels

fun dpToPx(dp: Int): Int = dp2px(dp)
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dp2px(this)
fun Int.dp2px(): Int = dp2px(this)
val Int.dp: Int get() = dp2px(this)
fun Int.dp(): Int = dp2px(this)

fun TextView.addTextWatcher(
    beforeTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
    onTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
    afterTextChanged: (Editable?) -> Unit = {}
) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = beforeTextChanged(s, start, count, after)
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = onTextChanged(s, start, before, count)
        override fun afterTextChanged(s: Editable?) = afterTextChanged(s)
    })
}

fun TextView.onTextChanged(action: (Editable?) -> Unit) = addTextWatcher(afterTextChanged = action)
/**
 * The action runs later from the view's message queue, after the current change has finished, and
 * reads the Editable as it is at that time.
 */
fun TextView.postSafeTextChanged(action: (Editable?) -> Unit) = addTextWatcher(afterTextChanged = { post { action(it) } })

@Suppress("DEPRECATION")
fun Context?.isNetworkConnected(): Boolean {
    // A null context or a missing service counts as offline; the result is true only when an
    // active network reports connected.
    val cm = this?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return cm.activeNetworkInfo?.isConnected == true
}
