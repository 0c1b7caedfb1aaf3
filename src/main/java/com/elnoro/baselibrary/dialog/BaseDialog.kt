package com.elnoro.baselibrary.dialog

import android.app.Dialog

/**
 * A dialog of the base layer: subclasses build the platform [Dialog] in [createDialog]; this keeps
 * the listeners, the cancelable flag and the list of dialogs on screen that [dismissAll] closes.
 */
abstract class BaseDialog {
    private var showListener: OnShowListener? = null
    private var dismissListener: OnDismissListener? = null
    private var cancelable = true
    protected var dialog: Dialog? = null
        private set

    val isShowing: Boolean get() = dialog?.isShowing == true

    protected abstract fun createDialog(): Dialog

    open fun show(): BaseDialog {
        val shown = createDialog()
        dialog = shown
        shown.setCancelable(cancelable)
        shown.setOnShowListener { showListener?.onShow(this) }
        shown.setOnDismissListener {
            showing.remove(this)
            dismissListener?.onDismiss()
        }
        showing.add(this)
        shown.show()
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun dismissDialog() = dismiss()

    fun close() = dismiss()

    fun setOnShowListener(listener: OnShowListener?): BaseDialog = apply { showListener = listener }

    fun setOnDismissListener(listener: OnDismissListener?): BaseDialog = apply { dismissListener = listener }

    fun setCancelable(cancelable: Boolean): BaseDialog = apply {
        this.cancelable = cancelable
        dialog?.setCancelable(cancelable)
    }

    companion object {
        private val showing = mutableListOf<BaseDialog>()

        /** The custom dialogs on screen, closed with the base ones. */
        internal val customDialogs = mutableListOf<CustomDialog>()

        /** Closes every base and custom dialog still on screen. */
        @JvmStatic
        fun dismissAll() {
            showing.toList().forEach { it.dismiss() }
            customDialogs.toList().forEach { it.dismiss() }
        }
    }
}
