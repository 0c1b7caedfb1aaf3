/*
 * Opens the call page for the call message without answering, then closes the bar as an action.
 */
package com.elnoro.app.sanckbar

import android.content.Context
import android.view.View
import com.elnoro.chat.entity.audiocall.CallMsgEntity

/**
 * 陪伴服务来电弹窗本身的点击：打开通话页（未接听），收起弹窗（事件 1）。
 */
class VoiceLoveClickListener(
    private val context: Context,
    private val callMsgEntity: CallMsgEntity,
    private val bar: TopSnackBar
) : View.OnClickListener {
    override fun onClick(v: View?) {
        startVoiceLoveCall(context, callMsgEntity, false)
        bar.dismiss(1)
    }
}
