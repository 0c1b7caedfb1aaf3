package com.elnoro.baselibrary.view.dialog

import android.view.View
import com.elnoro.baselibrary.dialog.CustomDialog

/**
 * A button of the user action sheet: closes [dialog] and tells [listener]; [code] is the button:
 * 0 clear heart value, 1 take off the seat, 2 mic, 3 block, 4 report.
 */
class UserActionClickListener(private val listener: ReportListener, private val dialog: CustomDialog, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        when (code) {
            0 -> listener.onClearLove()
            1 -> listener.onXiaMai()
            2 -> listener.onBiMai()
            3 -> listener.onBlock()
            else -> listener.onReport()
        }
    }
}
