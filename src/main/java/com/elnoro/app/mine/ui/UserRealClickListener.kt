/*
 * Reports the click to Tracker and calls the fragment's pop. Both branches do the same, so the
 * action value does not change the result.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker

//UserRealFragment 点击事件监听类
class UserRealClickListener(private val fragment: UserRealFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                Tracker.onClick(v)
                fragment.pop()
            }
            else -> {
                Tracker.onClick(v)
                fragment.pop()
            }
        }
    }
}
