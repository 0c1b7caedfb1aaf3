package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.user.UserUtils
import com.elnoro.app.fragment.CodeMissFragment

/**
 * The phone change page's taps, by [action]: 0 sends the code to the bound phone again, 1 (the
 * phone) puts the focus on the code, 2 back, 3 the help for a code that does not come.
 */
class FragmentClickListener(private val fragment: UpdatePhoneFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (action) {
            0 -> fragment.loginViewModel.sendSmsCode(v, UserUtils.getUserPhoneNumber() ?: "", "unbind")
            1 -> fragment.binding?.codeView?.requestFocus()
            2 -> fragment.pop()
            else -> fragment.present(CodeMissFragment())
        }
    }
}
