/*
 * Handles two clicks in an OpenTeenagerFragment. Index 0 opens TeenagerSetPasswordFragment, and
 * any other index returns to the previous page.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * OpenTeenagerFragment 中的点击事件：
 * case 0 跳转 TeenagerSetPasswordFragment，其他情况返回上一页。
 */
class OpenTeenagerClickListener(private val fragment: OpenTeenagerFragment, private val caseIndex: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                Tracker.onClick(v)
                fragment.present(TeenagerSetPasswordFragment())
            }
            else -> {
                Tracker.onClick(v)
                fragment.pop()
            }
        }
    }
}
