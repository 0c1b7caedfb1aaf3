/*
 * Reports each tap on an incoming-call bar with its label, uid and call type. It then rejects the
 * call or opens it, answered or not, and closes the bar as an action.
 */
package com.elnoro.app.sanckbar

import android.content.Context
import android.view.View
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType

/**
 * 来电顶部弹窗的点击：0 点弹窗本身打开通话页（未接听），1 拒绝，2 接听。
 */
class VoiceCallClickListener(
    private val context: Context,
    private val uid: String?,
    private val callType: CallType,
    private val entity: CallMsgEntity,
    private val bar: TopSnackBar,
    private val isViewClick: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (isViewClick) {
            1 -> {
                TopSnackBarUtils.reportHeadUpClick(context, "拒绝", uid, callType)
                doReject(entity)
            }
            2 -> {
                TopSnackBarUtils.reportHeadUpClick(context, "接听", uid, callType)
                startCall(context, entity, true)
            }
            else -> {
                TopSnackBarUtils.reportHeadUpClick(context, "卡片", uid, callType)
                startCall(context, entity, false)
            }
        }
        bar.dismiss(1)
    }
}
