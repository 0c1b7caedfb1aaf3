package com.elnoro.app.mine.utils

import android.app.Activity
import android.content.Intent
import com.bralefen.user.UserUtils

/**
 * The teenager-mode gate of the main screens.
 */
object TeenagerUtils {
    private const val TEENAGER_ACTIVITY = "com.elnoro.app.mine.ui.TeenagerActivity"

    /**
     * With teenager mode on, the teenager screen covers the app (it clears the task, as
     * TeenagerActivity.start does); with it off nothing happens.
     */
    fun checkTeenagerMode(activity: Activity) {
        if (UserUtils.isTeenagersMode()) {
            activity.startActivity(Intent().setClassName(activity, TEENAGER_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("isShowRealDialog", false))
        }
    }
}
