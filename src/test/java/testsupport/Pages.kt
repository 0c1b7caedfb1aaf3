package testsupport

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elnoro.baselibrary.activity.CoreActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Opens the page [T] with [args] in the app's page host, as the app starts a page. */
inline fun <reified T : Fragment> openPage(args: Bundle? = null): ActivityController<CoreActivity> =
    Robolectric.buildActivity(CoreActivity::class.java,
        CoreActivity.createIntent(RuntimeEnvironment.getApplication(), T::class.java, args)).setup()

/** The one page [T] the host shows. */
inline fun <reified T : Fragment> ActivityController<out FragmentActivity>.page(): T =
    get().supportFragmentManager.fragments.filterIsInstance<T>().single()

/** The views shown under [root] that take a tap. */
private fun shownTaps(root: View): List<View> = when {
    !root.isShown -> emptyList()
    root is ViewGroup -> (0 until root.childCount).flatMap { shownTaps(root.getChildAt(it)) }
    root.hasOnClickListeners() -> listOf(root)
    else -> emptyList()
}

/** The ids of the views shown under [root] that take a tap but show no picture (image views) or word (text views). */
fun blankTaps(root: View): List<String> = shownTaps(root)
    .filter { it is ImageView && it.drawable == null && it.background == null || it is TextView && it.text.isNullOrBlank() }
    .map { it.resources.getResourceEntryName(it.id) }

/** The ids of the views shown under [root] that take a tap but are squeezed to nothing or reach below the window. */
fun offScreenTaps(root: View): List<String> = shownTaps(root)
    .filter { it.height == 0 || IntArray(2).also { at -> it.getLocationInWindow(at) }[1] + it.height > it.rootView.height }
    .map { it.resources.getResourceEntryName(it.id) }

/** Taps [root] where [view] shows, as a finger does: whichever view there takes touches gets the tap (its click runs). */
fun tapAt(view: View, root: View = view.rootView) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val origin = IntArray(2).also { root.getLocationInWindow(it) }
    val x = at[0] - origin[0] + view.width / 2f
    val y = at[1] - origin[1] + view.height / 2f
    val time = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
    idle()
}
