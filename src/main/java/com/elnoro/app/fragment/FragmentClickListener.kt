package com.elnoro.app.fragment

import android.view.View
import com.elnoro.baselibrary.utils.isFastClick

/**
 * The password login screen's taps, by kind: 0 back, 1 the phone field, 2 the password field
 * (each takes the focus), 3 sign in with the typed phone and password, one request at a time.
 */
class FragmentClickListener(private val fragment: LoginPwdFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.pop()
            1, 2 -> v.requestFocus()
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
