/*
 * Shows a centered web dialog for the given url and suspends the caller until that dialog is
 * dismissed. Before it checks for an activity, it records a per-day charge flag. If there is no
 * current activity, or it is destroyed, the method returns at once.
 */
package com.elnoro.chat.reminder

import com.elnoro.app.App
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.DayMMKV
import com.elnoro.baselibrary.utils.isDestroy
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Flag each lambda's continuation resumes at most once: on a missing or destroyed activity, or on dismiss.
 */
class DailyChargeRemind(val url: String) : RemindItem(3) {
    override fun canShow(): Boolean {
        // Blocks this item only while the main activity reports a charge view as showing; a null
        // main activity counts as not showing, so the item may show.
        return App.instance.mainActivity()?.isChargeShowing() != true
    }

    override suspend fun showRemind() {
        suspendCoroutine<Unit> {
            val dayMMKV = DayMMKV()
            // The flag is written before the activity checks, so it is set even when no dialog is
            // displayed.
            dayMMKV.mmkv.putBoolean(dayMMKV.dayKey("key_charge_status"), true)
            val current = App.instance.weakCurrentActivity
            if (current == null) {
                it.resume(Unit)
            }
            current?.let { activity ->
                val dead = activity.isDestroy()
                if (dead) {
                    it.resume(Unit)
                    return@let
                }
                // After this point only the dismiss listener resumes, so the caller stays
                // suspended until the dialog closes, including when it is closed by a touch
                // outside.
                WebViewJump.open(
                    activity, url,
                    align = CustomDialog.ALIGN.CENTER,
                    touchOutside = true,
                    dismissListener = {
                        it.resume(Unit)
                    }
                )
            }
        }

    }
}
