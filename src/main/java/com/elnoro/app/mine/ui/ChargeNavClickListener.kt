/*
 * Handles the two navigation taps on the charge page: type 0 closes the page, and any other type
 * opens the charge web page. Both report the click to the tracker first.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.utils.WebViewJump

class ChargeNavClickListener(
    private val fragment: ChargeFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                Tracker.onClick(view)
                fragment.pop()
            }
            else -> {
                Tracker.onClick(view)
                WebViewJump.openChargePage(fragment.requireContext())
            }
        }
    }
}
