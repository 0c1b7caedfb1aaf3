/*
 * This is the teenager-password screen, with its texts set for turning the mode off. The typed
 * code goes to TeenagerUtils.closeTeenagerMode, and a true answer means the mode is off. Inside
 * TeenagerActivity, the app's launch intent then starts in a new, cleared task; anywhere else, the
 * page is simply popped. A false answer clears the typed code so the user can try again.
 */
package com.elnoro.app.mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.elnoro.app.mine.utils.TeenagerUtils
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.databinding.FragmentTeenagerSetpwdBinding

/**
 * Teenager mode is on: the saved password turns it off. Inside TeenagerActivity, which can't be
 * left otherwise, turning it off starts the app anew.
 */
class CloseTeenagerFragment : BaseFragment<EmptyModel, FragmentTeenagerSetpwdBinding>() {

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.teenager_mode_title))
            actionBar.setBackClick { pop() }
            tvTitle.text = getString(R.string.teenager_close_tip)
            btnNext.text = getString(R.string.teenager_close_btn)
            btnNext.setOnClickListener {
                if (TeenagerUtils.closeTeenagerMode(codeView.vertifyCode)) {
                    showToast("青少年模式已关闭")
                    val activity = requireActivity()
                    if (activity is TeenagerActivity) {
                        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
                            // NEW_TASK together with CLEAR_TASK finishes every activity of the old
                            // task, TeenagerActivity included, before the launch activity starts.
                            // If there is no launch intent, nothing happens and the page stays.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            activity.startActivity(it)
                        }
                    } else {
                        pop()
                    }
                } else {
                    codeView.clearCode()
                    showToast("密码错误")
                }
            }
        }
    }
}
