/*
 * Shows a centered web dialog for the given url and suspends until it is dismissed, marking
 * today's date in the default MMKV store. A missing or destroyed activity resumes at once, without
 * showing the dialog or marking anything.
 */
package com.elnoro.chat.reminder

import com.elnoro.app.App
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.isDestroy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirstChargeRemind(val url: String) : RemindItem(3) {
    override fun canShow(): Boolean {
        // Same rule as DailyChargeRemind: it is hidden only while the main activity reports a
        // charge view showing.
        return App.instance.mainActivity()?.isChargeShowing() != true
    }

    override suspend fun showRemind() {
        suspendCoroutine<Unit> {
            // The Elvis branch at the end resumes immediately when there is no current activity.
            App.instance.weakCurrentActivity?.let { activity ->
                val dead = activity.isDestroy()
                if (dead) {
                    it.resume(Unit)
                    return@let
                }
                WebViewJump.open(
                    activity, url,
                    align = CustomDialog.ALIGN.CENTER,
                    touchOutside = true,
                    dismissListener = {
                        it.resume(Unit)
                    }
                )
                // The key is the local date in yyyy-MM-dd form, so there is one boolean per
                // calendar day; it is written right after the dialog is opened, not after it
                // closes.
                val currentDay =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                MMKVUtils.getMMKV(null).putBoolean(currentDay, true)
            } ?: it.resume(Unit)
        }
    }
}
