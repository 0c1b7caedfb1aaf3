/*
 * Handles the password inputs of a SetPwdFragment. The show/hide state lives in the fragment's
 * pwd1Visible and pwd2Visible fields, and the listeners for indices 0 and 1 toggle it. Any other
 * index checks both fields and then submits through SetPwdService, with SetPwdSubmitCallback
 * receiving the result.
 */
package com.elnoro.app.mine.ui

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.viewmodel.SetPwdParam
import com.elnoro.app.viewmodel.SetPwdService
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.databinding.FragmentSetPwdBinding

/**
 * SetPwdFragment 中密码输入相关的点击事件，按 caseIndex 分发：
 *   case 0 -> 切换第一个密码输入框的明文/密文显示，光标移到末尾
 *   case 1 -> 切换第二个密码输入框的明文/密文显示（同 case 0）
 *   其他 -> 校验两次输入的密码（至少 8 位且一致）后提交
 */
class PasswordVisibilityClickListener(
    private val binding: FragmentSetPwdBinding,
    private val fragment: SetPwdFragment,
    private val caseIndex: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                Tracker.onClick(v)
                // The toggle gets the negated old flag, which equals the new flag set on the next
                // line. The icon state therefore matches the field's visibility.
                binding.pwd1Toggle.isSelected = !fragment.pwd1Visible
                fragment.pwd1Visible = !fragment.pwd1Visible
                // HideReturnsTransformationMethod shows plain text. PasswordTransformationMethod
                // masks it.
                binding.pwd1.transformationMethod =
                    if (fragment.pwd1Visible) {
                        HideReturnsTransformationMethod.getInstance()
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }

                val editText = binding.pwd1
                // Changing the transformation can move the cursor, so it is placed at the trimmed
                // length. With trailing spaces it lands before them, and it never goes past the
                // text's end.
                editText.setSelection(editText.text.trim().length)
            }

            1 -> {
                Tracker.onClick(v)
                binding.pwd2Toggle.isSelected = !fragment.pwd2Visible
                fragment.pwd2Visible = !fragment.pwd2Visible
                binding.pwd2.transformationMethod =
                    if (fragment.pwd2Visible) {
                        HideReturnsTransformationMethod.getInstance()
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }

                val editText = binding.pwd2
                editText.setSelection(editText.text.trim().length)
            }

            else -> {
                Tracker.onClick(v)
                // The confirm button's enabled state works as a first gate. It is set outside this
                // listener.
                if (!binding.confirmButton.isEnabled) {
                    toast("密码不符合要求，请重新输入")
                    return
                }

                // Both passwords are trimmed, so spaces around them count neither toward the
                // length nor in the comparison.
                val password1 = binding.pwd1.text.trim().toString()
                val password2 = binding.pwd2.text.trim().toString()
                if (password1.isNotEmpty()) {
                    // Both must be at least 8 characters. For example, "abcd1234" with "abcd123"
                    // fails here because the second is 7 long.
                    if (((password1.length >= 8) && (password2.length >= 8))) {
                        if (password1 != password2) {
                            toast("输入密码不一致，请重新输入")
                            return
                        }

                        // Only password1 is sent, since it has just been checked to equal
                        // password2.
                        SetPwdService.instance.run(
                            SetPwdParam(password1),
                            SetPwdSubmitCallback(fragment)
                        )
                        return
                    }

                    toast("密码不符合要求，请重新输入")
                    return
                }

                toast("密码不符合要求，请重新输入")
            }
        }
    }
}
