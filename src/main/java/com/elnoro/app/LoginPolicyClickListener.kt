/*
 * Reacts to the agree and disagree buttons of the two login agreement dialogs, logging each press
 * with a click tracker and a statistics event before acting. Agreeing on either dialog dismisses
 * it and lets LauncherActivity continue through parseIntent. Disagreeing on the first dialog
 * replaces it with a second, non-cancelable one. Disagreeing on that one opens FeaturePageFragment
 * and finishes the launcher.
 */
package com.elnoro.app

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.R
import com.elnoro.app.fragment.FeaturePageFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.StatisticsUtils

/**
 * Handles the buttons of the login policy dialogs.
 * Modes 0/1: agree/disagree on the first dialog; modes 2/3: agree/disagree on the second one.
 */
class LoginPolicyClickListener(private val activity: LauncherActivity, private val dialog: CustomDialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                Tracker.onClick(view)
                // The first dialog reports under login_policy_ck and the second under
                // login_policy_re_ck, each with the button label as the only map entry.
                StatisticsUtils.onEvent(activity, "login_policy_ck", mapOf("login_policy_ck___btn" to "同意"))
                dialog.dismiss()
                activity.parseIntent()
            }
            1 -> {
                Tracker.onClick(view)
                StatisticsUtils.onEvent(activity, "login_policy_ck", mapOf("login_policy_ck___btn" to "不同意"))
                dialog.dismiss()
                // Binder mode 1 selects the second layout's binding, which matches
                // view_login_agreement2, and gives its buttons listener modes 2 and 3.
                val retryDialog = CustomDialog.build(activity, R.layout.view_login_agreement2, LoginAgreementBinder(activity, 1))
                retryDialog.setAlign(CustomDialog.ALIGN.DEFAULT)
                retryDialog.setCancelable(false)
                retryDialog.show()
            }
            2 -> {
                Tracker.onClick(view)
                StatisticsUtils.onEvent(activity, "login_policy_re_ck", mapOf("login_policy_re_ck___btn" to "同意"))
                dialog.dismiss()
                activity.parseIntent()
            }
            else -> {
                Tracker.onClick(view)
                StatisticsUtils.onEvent(activity, "login_policy_re_ck", mapOf("login_policy_re_ck___btn" to "不同意"))
                dialog.dismiss()
                CoreActivity.start(activity, FeaturePageFragment::class.java)
                activity.finish()
            }
        }
    }
}
