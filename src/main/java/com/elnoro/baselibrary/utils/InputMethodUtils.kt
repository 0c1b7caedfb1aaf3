package com.elnoro.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object InputMethodUtils {
    /**
     * Hides the soft keyboard of the activity's focused window, if it shows.
     */
    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
