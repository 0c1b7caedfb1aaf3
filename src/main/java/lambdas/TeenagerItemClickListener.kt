/*
 * Click listener for one row of the teenager list: logs the click with Tracker, then opens the web
 * page stored for that row.
 */
package lambdas

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.mine.ui.TeenagerFragment
import com.elnoro.app.utils.WebViewJump

/**
 * A teenager video of the list: opens its page.
 */
class TeenagerItemClickListener(
    private val fragment: TeenagerFragment,
    private val position: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        // position must index fragment.entities, and the fragment must be attached, or this line
        // throws.
        WebViewJump.openUrl(fragment.requireContext(), fragment.entities[position].url)
    }
}
