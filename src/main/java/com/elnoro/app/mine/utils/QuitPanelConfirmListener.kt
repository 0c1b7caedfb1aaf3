package com.elnoro.app.mine.utils

import android.view.View
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.view.dialog.ReportListener
import com.elnoro.baselibrary.view.dialog.showConfirmDialog

/**
 * The action sheet's kick button: closes the sheet and, once the kick is confirmed, tells
 * [listener]; the anchor kicks the user out of the room.
 */
class QuitPanelConfirmListener(
    private val isAnchor: Boolean,
    private val listener: ReportListener,
    private val dialog: CustomDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        val message = if (isAnchor) "确定将TA踢出房间吗？" else "确定踢出TA吗？"
        showConfirmDialog(v.context, "", message, { listener.onKick() })
    }
}
