package com.elnoro.baselibrary.view.dialog

import android.view.View
import com.elnoro.baselibrary.dialog.CustomDialog

/**
 * A confirm dialog's button: closes [dialog], then runs [listener]. [code] tells the buttons apart:
 * 0 and 2 cancel, 1 and 3 confirm.
 */
class DialogActionListener(
    private val listener: () -> Unit,
    private val dialog: CustomDialog,
    val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener()
    }
}
