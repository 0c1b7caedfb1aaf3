/*
 * Runs the two-step password screen whose state (step, firstPassword) lives on
 * TeenagerSetPasswordFragment. On step 1, action 0 takes a 4-character code, stores it as
 * firstPassword, relabels the screen and moves to step 2. On step 2, action 0 saves the code to
 * MMKV only if it matches the first entry. Any other action goes back: at step 1 it calls pop, and
 * at step 2 it restores the step 1 labels. The fragment and this listener must agree on these
 * fields.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.R
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.databinding.FragmentTeenagerSetpwdBinding

class TeenagerPasswordClickListener(
    private val fragment: TeenagerSetPasswordFragment,
    private val binding: FragmentTeenagerSetpwdBinding,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                Tracker.onClick(v)
                // A null binding or code view yields "", which fails the length check below, so
                // the tap only refocuses the code view.
                val code = fragment.binding?.codeView?.vertifyCode ?: ""
                fragment.binding?.codeView?.let {
                    // Passes true when InputMethodUtils reports the soft keyboard as not shown.
                    it.requestFocusDelayed(!InputMethodUtils.isSoftInputShown(fragment.requireActivity()))
                }
                if (code.isNotEmpty() && code.length == 4) {
                    if (fragment.step == 1) {
                        binding.tvTitle.setText(fragment.getString(R.string.teenager_resetpwd_title))
                        binding.btnNext.setText(fragment.getString(R.string.teenager_affirm_btn))
                        fragment.step = 2
                        fragment.firstPassword = code
                        fragment.binding?.codeView?.clearCode()
                    } else {
                        // Example: a first entry of 1234 and a second of 1243 shows a toast and
                        // stays on step 2. The code view is not cleared on this path.
                        if (fragment.firstPassword == code) {
                            MMKVUtils.getMMKV().encode(
                                "MMKV_KEY_TEENAGER_PWD",
                                code
                            )
                            fragment.present(CloseTeenagerFragment())
                        } else {
                            showToast("两次密码不一致,请重新输入")
                        }
                    }
                }
            }
            else -> {
                Tracker.onClick(v)
                if (fragment.step == 1) {
                    fragment.pop()
                } else {
                    // Back from step 2 empties firstPassword, so the next step 1 must capture a
                    // fresh code.
                    binding.tvTitle.setText(fragment.getString(R.string.teenager_setpwd_title))
                    binding.btnNext.setText(fragment.getString(R.string.next))
                    fragment.step = 1
                    fragment.firstPassword = ""
                }
            }
        }
    }
}
