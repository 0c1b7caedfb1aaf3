/*
 * Each tap empties one field of the real-name form: action 0 clears loginRealIdTv and any other
 * action clears loginRealNameTv, in both cases after reporting the click to Tracker.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.databinding.FragmentLoginRealBinding

//UserRealFragment 清空输入框点击事件监听类
class UserRealClearClickListener(private val binding: FragmentLoginRealBinding, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                Tracker.onClick(v)
                binding.loginRealIdTv.setText("")
            }
            else -> {
                Tracker.onClick(v)
                binding.loginRealNameTv.setText("")
            }
        }
    }
}
