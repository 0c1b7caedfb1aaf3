/*
 * Copies a fixed text to the clipboard and echoes it in a toast when a view is clicked, logging
 * the click with Tracker first.
 */
package com.elnoro.app.room.audience.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.showToast

class CopyTextClickListener(private val text: String, private val selector: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        // All four branches run the same three calls, so the selector has no effect on behaviour.
        when (selector) {
            0 -> {
                Tracker.onClick(v)
                UserUtils.copy2Clipboard(text)
                showToast(text)
            }
            1 -> {
                Tracker.onClick(v)
                UserUtils.copy2Clipboard(text)
                showToast(text)
            }
            2 -> {
                Tracker.onClick(v)
                UserUtils.copy2Clipboard(text)
                showToast(text)
            }
            else -> {
                Tracker.onClick(v)
                UserUtils.copy2Clipboard(text)
                showToast(text)
            }
        }
    }
}
