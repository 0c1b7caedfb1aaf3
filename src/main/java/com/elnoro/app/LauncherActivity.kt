/*
 * Acts as a splash screen: after a one-second delay it routes to the main screen if the user is
 * logged in, or to login if not. If the stored agreement flag is not yet set, it shows a
 * non-cancelable agreement dialog instead. A new intent arriving at a running instance routes
 * immediately, with no delay and no agreement check. The layout is scaled by AutoSize against a
 * 360dp width.
 */
package com.elnoro.app

import android.content.Intent
import android.os.Bundle
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.utils.LoginUtils
import com.elnoro.app.viewmodel.LoginViewModel
import com.elnoro.baselibrary.activity.BaseActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.runDelayed
import com.elnoro.chat.databinding.ActivityLauncherLayoutBinding
import me.jessyan.autosize.internal.CustomAdapt

class LauncherActivity : BaseActivity<LoginViewModel, ActivityLauncherLayoutBinding>(),
    CustomAdapt {

    override fun initViews(savedInstanceState: Bundle?) {
        if (UserUtilsLite.isLogin()) {
            // The stored login is refreshed at once, before the delayed check runs.
            LoginUtils.refreshLogin()
        }
        runDelayed(1000) {
            if (MMKVUtils.getMMKV().decodeBool("MMKV_KEY_AGREEMENT", false)) {
                parseIntent()
            } else {
                StatisticsUtils.track(
                    this, "login_policy_sw", null
                )
                val dialog =
                    CustomDialog.create(this, R.layout.custom_agreement_layout,
                        LoginAgreementBinder(this))
                dialog.setAlign(CustomDialog.ALIGN.DEFAULT)
                // The dialog cannot be dismissed with Back, so it must be answered through its own
                // views.
                dialog.setCancelable(false)
                dialog.show()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseIntent()
    }

    fun parseIntent() {
        logDebug("parseIntent:data:${intent.data}")
        // Extras are only logged, and neither the data nor the extras affect where routing goes.
        if (intent.extras != null && (intent.extras?.keySet()?.size ?: 0) > 0) {
            intent.extras?.keySet()?.forEach {
                logDebug("parseIntent:mExtras:key:$it, data:${intent.extras?.get(it)}")
            }
        }
        if (!UserUtilsLite.isLogin()) {
            // The SDK is initialised only for logged-out users, before the login screen opens.
            App.getApp().initSDK()
        }
        if (UserUtilsLite.isLogin()) {
            MainActivity.start(this, "FRAGMENT_HOME")
        } else {
            LoginActivity.start(this)
        }
        finish()
    }

    /**
     * Sizes are scaled on the assumption that the design width is 360dp.
     */
    override fun getSizeInDp(): Float  = 360f

    override fun isBaseOnWidth(): Boolean = true
}
