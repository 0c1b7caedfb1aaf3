package com.elnoro.app.fragment

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.isFastClick

/**
 * The password login screen's taps, by kind: 0 back, 1 the phone field, 2 the password field
 * (each takes the focus), 3 sign in with the typed phone and password, one request at a time,
 * 4 the eye toggle, which shows or masks the password (as ClickDispatchListener's code 1 does).
 */
class FragmentClickListener(private val fragment: LoginPwdFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.pop()
            1, 2 -> v.requestFocus()
            4 -> {
                val binding = fragment.binding ?: return
                binding.pwdToggle.isSelected = !fragment.isPwdVisible
                fragment.isPwdVisible = !fragment.isPwdVisible
                binding.pwd.transformationMethod = if (!fragment.isPwdVisible) {
                    PasswordTransformationMethod.getInstance()
                } else {
                    HideReturnsTransformationMethod.getInstance()
                }
                binding.pwd.setSelection(binding.pwd.text.trim().length)
                StatisticsUtils.onEvent(
                    fragment.requireContext(),
                    "login_password_enter_ck",
                    mapOf("login_password_enter_ck___btn" to if (fragment.isPwdVisible) "隐藏" else "显示")
                )
            }
            else -> {
                if (isFastClick() || fragment.submitting) return
                val binding = fragment.binding ?: return
                fragment.submitting = true
                LoginPwdService.run(
                    LoginPwdParam(binding.phoneNum.text.trim().toString(), binding.pwd.text.trim().toString())
                ) { result ->
                    fragment.submitting = false
                    LoginPwdResultHandler(fragment).invoke(result)
                }
            }
        }
    }
}
