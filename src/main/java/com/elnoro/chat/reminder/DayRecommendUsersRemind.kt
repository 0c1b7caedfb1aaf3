/*
 * Shows the daily recommended-users fragment as a non-cancelable centered dialog and suspends
 * until the fragment's listener reports dismissal. When it is shown, it stores a per-day, per-user
 * flag and reports a pop-up statistic. When it is closed, it dismisses the dialog, resumes the
 * caller and reports a close statistic.
 */
package com.elnoro.chat.reminder

import android.os.Bundle
import com.bralefen.user.UserUtils
import com.bralefen.utils.TimeUtils
import com.elnoro.app.App
import com.elnoro.app.fragment.EveryDayRecommendUserFragment
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.isDestroy
import com.elnoro.baselibrary.view.dialog.FragmentDialog
import com.elnoro.baselibrary.view.dialog.showDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class DayRecommendUsersRemind : RemindItem(priority = 2) {

    /**
     * Holds the last shown dialog so the fragment listener can dismiss it; it is not cleared after
     * dismissal.
     */
    var dialog: FragmentDialog? = null

    override fun canShow(): Boolean {
        // Requires the match view showing and the recommend view not showing; if mainActivity() is
        // null the second check is false, so the item cannot show.
        return App.instance.mainActivity()?.isRecommendShowing() != true && App.instance.mainActivity()?.isMatchShowing() == true
    }

    override suspend fun showRemind() {
        return suspendCancellableCoroutine {
            val activity = App.instance.weakCurrentActivity
            if (activity == null || activity.isDestroy()) {
                it.resume(Unit)
                return@suspendCancellableCoroutine
            }
            val fragment = EveryDayRecommendUserFragment(
                object : EveryDayRecommendUserFragment.Listener {
                    override fun onDismiss() {
                        dialog?.dismiss()
                        // The isActive check stops a second resume if onDismiss runs more than
                        // once, or after the waiting coroutine was cancelled.
                        if (it.isActive) {
                            it.resume(Unit)
                        }
                        StatisticsUtils.report(
                            App.instance, "match_pop_close", null
                        )
                    }
                }
            )
            fragment.arguments = Bundle()
            dialog = showDialog(activity, fragment, CustomDialog.ALIGN.CENTER)
            // Back presses do not close the dialog, so the fragment's onDismiss is the path that
            // resumes the caller.
            dialog?.setCancelable(false)
            // The store name joins today's time value with the user id, so the flag is scoped to
            // one user per day.
            MMKVUtils.getMMKV(TimeUtils.getTodayTime() + UserUtils.getUserId())
                .putBoolean("EVENT_KEY_TODAY_RECOMMEND_USER", true)
            StatisticsUtils.report(
                activity, "match_pop_up", null
            )
        }
    }
}
