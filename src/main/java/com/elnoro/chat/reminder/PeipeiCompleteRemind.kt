/*
 * Shows a one-button prompt as a suspending reminder step. show() returns only after the dialog is
 * dismissed, so the caller waits before the next prompt. A tap anywhere on the dialog's view
 * closes it, reports an event and opens EditDataFragment.
 */
package com.elnoro.chat.reminder

import com.bralefen.R
import com.elnoro.app.App
import com.elnoro.app.mine.ui.EditDataFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.isActivityDead
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Priority 2 sorts ahead of larger priority values in the queue, and canShow() always returns
 * true, so this item never waits on a condition.
 */
class PeipeiCompleteRemind : RemindItem(2) {

    override suspend fun show() {
        suspendCancellableCoroutine { cancellableContinuation ->
            val activity = App.instance.weakCurrentActivity
            // With no live activity there is nothing to attach a dialog to, so the coroutine
            // resumes at once and the queue moves on.
            if (activity == null || activity.isActivityDead()) {
                cancellableContinuation.resume(Unit)
                return@suspendCancellableCoroutine
            }
            StatisticsUtils.track(activity, "peipei_profile_alert", null)
            //前往完善资料页
            val onComplete = {
                StatisticsUtils.track(activity, "peipei_profile_alert_finish_ck", null)
                CoreActivity.start(activity, EditDataFragment::class.java)
            }
            val dialog = CustomDialog.create(activity, R.layout.dialog_complete_material) { dlg, view ->
                view.setOnClickListener {
                    dlg.dismiss()
                    onComplete()
                }
            }
            dialog.setCancelable(false)
            dialog.setAlign(CustomDialog.ALIGN.DEFAULT)
            dialog.show()
            // Dismissal resumes the waiting caller; the isActive check skips a coroutine that was
            // already cancelled.
            dialog.onDismissListener = OnDismissListener {
                if (cancellableContinuation.isActive) {
                    cancellableContinuation.resume(Unit)
                }
            }
        }

    }

    override fun canShow(): Boolean {
        return true
    }
}
