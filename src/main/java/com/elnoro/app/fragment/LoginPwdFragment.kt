/*
 * Sets up the password login screen: it picks the soft-input mode, records an entry event, gives
 * the phone field focus and the keyboard, and wires each control to a FragmentClickListener with a
 * numeric code. The login button is enabled only while the trimmed phone text has at least
 * phoneMinLength characters and the trimmed password has at least passwordMinLength; initView sets
 * that state once, and both text listeners recompute it on every edit.
 */
package com.elnoro.app.fragment

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.elnoro.app.viewmodel.LoginPwdViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.onTextChanged
import com.elnoro.chat.databinding.FragmentLoginPwdBinding

class LoginPwdFragment : BaseFragment<LoginPwdViewModel, FragmentLoginPwdBinding>() {

    /**
     * Lengths are checked after trim, so surrounding spaces don't count: " 1234567 " trims to 7
     * characters, which is below 8.
     */
    private val passwordMinLength = 8

    private val phoneMinLength = 11

    var submitting = false

    /** Whether the password shows as typed; the eye toggle flips it. */
    var isPwdVisible = false

    /**
     * Combines two flags with bitwise or: the keyboard stays hidden on entry, and the window
     * resizes when the keyboard opens.
     */
    override fun setSoftInputMode(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        StatisticsUtils.track(
            requireContext(),
            "login_password_enter_sw",
            null,
        )
        // If the keyboard is already up, moving focus is enough; otherwise the phone field gets
        // the keyboard after a delay of 300.
        if (InputMethodUtils.isSoftInputShowing(requireActivity())) {
            binding?.phoneNum?.requestFocus()
        } else InputMethodUtils.showSoftInputDelayed(
            this,
            binding?.phoneNum,
            300,
        )
        binding?.apply {
            // This is computed once here so that text already in the fields sets the starting
            // state before any edit fires.
            login.isEnabled =
                phoneNum.text.trim().length >= phoneMinLength &&
                        pwd.text.trim().length >= passwordMinLength
            // The int passed to FragmentClickListener tells apart back (0), phone (1), password
            // (2), login (3) and the password's eye toggle (4).
            back.setOnClickListener(
                FragmentClickListener(
                    this@LoginPwdFragment,
                    0,
                )
            )
            phoneNum.setOnClickListener(
                FragmentClickListener(
                    this@LoginPwdFragment,
                    1,
                )
            )

            phoneNum.onTextChanged {
                // An empty phone field is drawn at text size 14, and any text at size 20.
                if (phoneNum.text.isNullOrEmpty()) {
                    phoneNum.setTextSize(14f)
                } else {
                    phoneNum.setTextSize(20f)
                }
                login.isEnabled = phoneNum.text.trim().length >= phoneMinLength
                        && pwd.text.trim().length >= passwordMinLength
            }

            pwd.onTextChanged {
                login.isEnabled = phoneNum.text.trim().length >= phoneMinLength
                        && pwd.text.trim().length >= passwordMinLength
            }

            pwd.setOnClickListener(
                FragmentClickListener(
                    this@LoginPwdFragment,
                    2,
                )
            )
            pwdToggle.setOnClickListener(
                FragmentClickListener(
                    this@LoginPwdFragment,
                    4,
                )
            )

            login.setOnClickListener(
                FragmentClickListener(
                    this@LoginPwdFragment,
                    3,
                )
            )
        }
    }
}
