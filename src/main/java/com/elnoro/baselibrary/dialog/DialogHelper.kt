package com.elnoro.baselibrary.dialog

import android.app.Dialog
import java.lang.ref.WeakReference

/**
 * A screen that shows its content in a dialog: the pages it hosts close that dialog through
 * [dialogRef] or [dismiss].
 */
interface DialogHelper {
    val dialogRef: WeakReference<out Dialog>?

    fun dismiss()
}
