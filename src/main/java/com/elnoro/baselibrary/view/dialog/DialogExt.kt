package com.elnoro.baselibrary.view.dialog

import android.content.Context
import android.view.Gravity
import android.widget.EditText
import com.bralefen.R
import com.elnoro.baselibrary.dialog.BaseDialog
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.utils.InputMethodUtils

/*
 * The dialogs the screens open: a confirm box (title, text, a confirm and a cancel button; an
 * empty cancel text leaves one button) under the names the callers use, and the loading box.
 */

/**
 * Shows the confirm box: a tap on either button closes it and runs [sureClick] or [cancelClick].
 */
fun showConfirmDialog(
    context: Context?,
    title: String,
    message: String,
    sureClick: () -> Unit = {},
    confirmText: String = "确定",
    cancelText: String = "取消",
    cancelClick: () -> Unit = {},
    gravity: Int = Gravity.CENTER,
    cancelable: Boolean = true
): CustomDialog = CustomDialog.build(
    context!!, R.layout.dialog_confirm,
    ConfirmDialogBinder(title, message, gravity, confirmText, cancelText, cancelClick, sureClick, 0)
).setCancelable(cancelable).show()

@JvmName("showConfirmDialogOn")
fun Context?.showConfirmDialog(
    title: String,
    message: String,
    sureClick: () -> Unit = {},
    confirmText: String = "确定",
    cancelText: String = "取消",
    cancelClick: () -> Unit = {}
) = showConfirmDialog(this, title, message, sureClick, confirmText, cancelText, cancelClick)

fun showDialog(
    context: Context?,
    title: String,
    content: String,
    sure: () -> Unit = {},
    sureText: String = "确定",
    cancelText: String = "取消",
    cancelable: Boolean = true,
    cancelClick: () -> Unit = {}
) = showConfirmDialog(context, title, content, sure, sureText, cancelText, cancelClick, cancelable = cancelable)

fun showTipsDialog(context: Context?, title: String, content: String, sure: () -> Unit = {}, sureText: String = "确定", cancelText: String = "取消") =
    showConfirmDialog(context, title, content, sure, sureText, cancelText)

fun showCommonDialog(context: Context?, title: String, content: String, sure: () -> Unit = {}, sureText: String = "确定", cancelText: String = "取消") =
    showConfirmDialog(context, title, content, sure, sureText, cancelText)

fun showAlertDialog(context: Context?, title: String, content: String, sure: () -> Unit = {}, sureText: String = "确定", cancelText: String = "取消") =
    showConfirmDialog(context, title, content, sure, sureText, cancelText)

@JvmName("showAlertDialogOn")
fun Context?.showAlertDialog(title: String, content: String, sure: () -> Unit = {}, sureText: String = "确定", cancelText: String = "取消") =
    showConfirmDialog(this, title, content, sure, sureText, cancelText)

fun Context?.showCustomDialog(title: String, content: String, sure: () -> Unit = {}, sureText: String = "确定", cancelText: String = "取消") =
    showConfirmDialog(this, title, content, sure, sureText, cancelText)

fun showMessageDialog(context: Context?, title: String, message: String, sure: () -> Unit = {}, confirmText: String = "确定", cancelText: String = "取消") =
    showConfirmDialog(context, title, message, sure, confirmText, cancelText)

fun showAlert(context: Context?, title: String, message: String, sure: () -> Unit = {}, positiveText: String = "确定", negativeText: String = "取消") =
    showConfirmDialog(context, title, message, sure, positiveText, negativeText)

/** Shows the loading box with [msg] under the loading image; it closes only from code unless [cancelable]. */
fun showLoadingDialog(context: Context?, msg: String? = null, cancelable: Boolean = false): TipDialog =
    TipDialog.build(context, msg, true).apply { setCancelable(cancelable) }.show()

@JvmName("showLoadingDialogOn")
fun Context?.showLoadingDialog(msg: String? = null, cancelable: Boolean = false): TipDialog =
    showLoadingDialog(this, msg, cancelable)

fun showTipDialog(context: Context?, msg: String? = null): TipDialog = showLoadingDialog(context, msg)

fun showTipDialog(context: Context?, title: String, content: String, sure: () -> Unit = {}, sureText: String = "确定", cancelText: String = "") =
    showConfirmDialog(context, title, content, sure, sureText, cancelText)

/** Opens the keyboard for [editText] once [dialog] is on screen. */
fun showSoftInput(context: Context?, editText: EditText?, dialog: BaseDialog?) =
    InputMethodUtils.showSoftInput(context, editText, 100)

/**
 * Asks for a number: [sure] gets the text typed, at most [maxNumber] (a bigger number is taken
 * down to it); with [limit] of 0 or more, a number above [limit] is refused with a toast.
 */
fun showInputDialog(
    context: Context?,
    title: String,
    hint: String,
    sure: (String) -> Unit,
    sureText: String,
    cancelText: String,
    cancel: () -> Unit,
    onlyNumber: Boolean,
    maxNumber: Int,
    limit: Int
): androidx.appcompat.app.AlertDialog {
    val input = EditText(context!!)
    input.hint = hint
    if (onlyNumber) {
        input.inputType = android.text.InputType.TYPE_CLASS_NUMBER
    }
    val dialog = androidx.appcompat.app.AlertDialog.Builder(context)
        .setTitle(title)
        .setView(input)
        .setPositiveButton(sureText, null)
        .setNegativeButton(cancelText) { _, _ -> cancel() }
        .setOnCancelListener { cancel() }
        .create()
    dialog.setOnShowListener {
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val number = input.text.toString().toLongOrNull() ?: return@setOnClickListener
            if (limit >= 0 && number > limit) {
                com.elnoro.baselibrary.utils.toast("超出可用数量")
                return@setOnClickListener
            }
            sure(minOf(number, maxNumber.toLong()).toString())
            dialog.dismiss()
        }
    }
    dialog.show()
    return dialog
}

/**
 * Asks for a number as above, with no upper bound, [inputDefault] typed in at first; [onCancel]
 * runs when the dialog is cancelled.
 */
fun showInputDialog(
    context: Context?,
    title: String,
    hint: String,
    sure: (String) -> Unit,
    inputDefault: String?,
    onCancel: (() -> Unit)?
): androidx.appcompat.app.AlertDialog {
    val dialog = showInputDialog(context, title, hint, sure, "确定", "取消", { onCancel?.invoke() }, true, Int.MAX_VALUE, -1)
    fun find(v: android.view.View?): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(dialog.window?.decorView)?.setText(inputDefault)
    return dialog
}
