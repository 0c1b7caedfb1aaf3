package com.elnoro.baselibrary.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build

/**
 * Android 8.0 throws when a translucent activity asks for a fixed orientation; on that release
 * the request is dropped before the activity is created.
 */
object ActivityHook {
    @JvmStatic
    fun hook(activity: Activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    @JvmStatic
    fun attach(activity: Activity) = hook(activity)

    @JvmStatic
    fun registerActivityLifecycleCallbacks(activity: Activity) = hook(activity)
}
