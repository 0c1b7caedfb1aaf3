package com.elnoro.baselibrary.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A dialog showing one layout: [OnBindView] binds the inflated layout when the dialog shows,
 * [ALIGN] places it in the middle of the screen or at its bottom.
 */
class CustomDialog private constructor(
    private val context: Context,
    @LayoutRes private val layoutId: Int,
    private val onBindView: OnBindView?,
) {
    enum class ALIGN { DEFAULT, CENTER, BOTTOM }

    fun interface OnBindView {
        fun onBind(dialog: CustomDialog, view: View)
    }

    private var align = ALIGN.DEFAULT
    private var cancelable = true
    private var dialog: Dialog? = null

    /** Told each time the dialog goes from the screen. */
    var onDismissListener: OnDismissListener? = null

    fun setAlign(align: ALIGN): CustomDialog {
        this.align = align
        return this
    }

    fun setCancelable(cancelable: Boolean): CustomDialog {
        this.cancelable = cancelable
        dialog?.setCancelable(cancelable)
        return this
    }

    fun show(): CustomDialog {
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        val shown = Dialog(context).apply {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            setContentView(view)
            setCancelable(cancelable)
            setOnDismissListener { onDismissListener?.onDismiss() }
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (align == ALIGN.BOTTOM) {
                    setGravity(Gravity.BOTTOM)
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    setGravity(Gravity.CENTER)
                }
            }
        }
        dialog = shown
        onBindView?.onBind(this, view)
        shown.show()
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    companion object {
        @JvmStatic
        fun build(context: Context, @LayoutRes layoutId: Int, onBindView: OnBindView?): CustomDialog =
            CustomDialog(context, layoutId, onBindView)

        @JvmStatic
        fun create(context: Context, @LayoutRes layoutId: Int, onBindView: OnBindView?): CustomDialog =
            CustomDialog(context, layoutId, onBindView)
    }
}
