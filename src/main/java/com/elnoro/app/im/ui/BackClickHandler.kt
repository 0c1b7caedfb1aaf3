package com.elnoro.app.im.ui

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * A back control: a tap closes the screen the view is shown in.
 */
class BackClickHandler private constructor() : View.OnClickListener {

    override fun onClick(v: View) {
        Tracker.onClick(v)
        var context = v.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        (context as? Activity)?.onBackPressed()
    }

    companion object {
        @JvmField
        val INSTANCE = BackClickHandler()
    }
}
