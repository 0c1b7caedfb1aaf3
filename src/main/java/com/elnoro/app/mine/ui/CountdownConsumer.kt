/*
 * Drives the resend-code button of a SetPwdFragment from an Rx countdown stream. The caseIndex
 * chosen at construction fixes its role: with 0 it takes tick values and redraws the button,
 * otherwise it takes the stream's error and only logs it.
 */
package com.elnoro.app.mine.ui

import com.bralefen.R
import com.elnoro.baselibrary.utils.getColorCompat
import com.elnoro.baselibrary.utils.logD
import io.reactivex.functions.Consumer

/**
 * SetPwdFragment 验证码倒计时的回调：
 *   case 0 -> 收到已经过的秒数，按 60-it < 0 决定重发按钮的可用状态、文案和文字颜色
 *   其他 -> 倒计时出错时打印并记录日志
 */
class CountdownConsumer(private val fragment: SetPwdFragment, private val caseIndex: Int) :
    Consumer<Any?> {
    override fun accept(t: Any?) {
        when (caseIndex) {
            0 -> {
                // The tick must be a Long. Any other type throws ClassCastException here.
                val it = t as Long
                // The remaining count is 60 minus the tick. At tick 45 the button shows 15 and
                // stays disabled, at 60 it shows 0 and is still disabled, and from 61 on it is
                // enabled.
                fragment.binding?.resendCode?.isEnabled = (60 - it) < 0
                if (60 - it < 0) {
                    fragment.binding?.resendCode?.text = fragment.getString(R.string.reverification_code2)
                    fragment.binding?.resendCode
                        ?.setTextColor(getColorCompat(fragment, com.netease.biz_live.R.color.color_161619))
                } else {
                    fragment.binding?.resendCode?.text =
                        fragment.getString(R.string.reverification_code, (60 - it))
                    fragment.binding?.resendCode
                        ?.setTextColor(getColorCompat(fragment, com.netease.biz_live.R.color.color_a3a3a3))
                }
            }

            else -> {
                // In this role the value must be a Throwable. The button is left unchanged.
                val it = t as Throwable
                it.printStackTrace()
                logD(fragment, "doOnError:startTimeCode:" + it.message)
            }
        }
    }
}
