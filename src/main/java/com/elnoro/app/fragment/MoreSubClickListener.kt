package com.elnoro.app.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.utils.LoginUtils

/**
 * The guest home's two buttons: kind 0 is 关注更多主播, kind 1 is 快速匹配. A guest has to log in
 * for either, so both start the login.
 */
class MoreSubClickListener(
    private val fragment: Fragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        LoginUtils.login(fragment.requireActivity(), "")
    }
}
