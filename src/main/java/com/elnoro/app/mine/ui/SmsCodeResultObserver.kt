/*
 * Reacts to the SetPwdFragment's request results and moves it between steps. Index 0 handles the
 * verify result, and any other index handles the send-SMS result. Every failure shows the result's
 * message.
 */
package com.elnoro.app.mine.ui

import androidx.lifecycle.Observer
import com.bralefen.R
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.getColorCompat
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.toast

/**
 * SetPwdFragment 中的请求结果观察者：
 *   case 0 -> 验证码校验结果，成功时切换到第 2 步，失败时提示
 *   其他 -> 验证码发送结果，成功时重置倒计时文案、取消旧的倒计时并切换到第 1 步，失败时提示
 */
class SmsCodeResultObserver(private val fragment: SetPwdFragment, private val caseIndex: Int) :
    Observer<BaseResult<*>> {
    override fun onChanged(it: BaseResult<*>) {
        when {
            // Any non-zero index means the send-SMS result.
            caseIndex != 0 -> {
                if (it.isSuccess()) {
                    logD(fragment, "sendsmsListData:success")
                    // The label is reset to the full 60 before a new countdown starts, and is
                    // greyed out.
                    fragment.binding?.resendCode?.text = fragment.getString(R.string.reverification_code, Integer.valueOf(60))
                    fragment.binding?.resendCode?.setTextColor(getColorCompat(fragment, com.netease.biz_live.R.color.color_a3a3a3))
                    // The field is read once into a local so the null check holds.
                    val disposable = fragment.countdownDisposable
                    if (disposable != null) {
                        if (!disposable.isDisposed) {
                            // Disposing the old countdown keeps it from updating the label
                            // alongside a new one.
                            fragment.countdownDisposable?.dispose()
                        }
                    }
                    fragment.switchStep(1)
                } else {
                    logD(fragment, "sendsmsListData:error:" + it.msg())
                    toast(it.msg())
                }
            }

            else -> {
                if (it.isSuccess()) {
                    // Only a successful verification moves on to step 2.
                    fragment.switchStep(2)
                } else {
                    toast(it.msg())
                }
            }
        }
    }
}
