package com.netease.yunxin.nertc.demo.basic

import android.app.Activity
import android.view.View

/** Makes room for the status bar above full-screen pages. */
object StatusBarConfig {

    /** The status bar's height in pixels, 0 where the system names none. */
    fun getStatusBarHeight(activity: Activity?): Int {
        val res = activity?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Sets the spacer view's height to the status bar's. */
    fun statusBarHeight(activity: Activity?, view: View) {
        val params = view.layoutParams ?: return
        params.height = getStatusBarHeight(activity)
        view.layoutParams = params
    }

    /** Pads the view's top by the status bar's height. */
    fun paddingStatusBarHeight(activity: Activity, view: View) {
        view.setPadding(view.paddingLeft, getStatusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }
}
