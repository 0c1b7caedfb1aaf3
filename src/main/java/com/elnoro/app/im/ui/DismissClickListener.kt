package com.elnoro.app.im.ui

import android.view.View
import com.elnoro.baselibrary.dialog.CustomDialog

/** A dialog's close or cancel button: closes [dialog]; [kind] names the dialog it serves. */
class DismissClickListener(private val dialog: CustomDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
