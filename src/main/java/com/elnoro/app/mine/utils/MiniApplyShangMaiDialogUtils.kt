package com.elnoro.app.mine.utils

import android.annotation.SuppressLint
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.databinding.DialogApplyShangmaiBinding

class MiniApplyShangMaiDialogUtils {
    internal var binding: DialogApplyShangmaiBinding? = null

    @SuppressLint("StaticFieldLeak")
    internal var dialog: CustomDialog? = null

    /**
     * Clearing the reference releases the dialog; repeated calls do nothing.
     */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
