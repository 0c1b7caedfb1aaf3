package com.elnoro.baselibrary.utils

import androidx.annotation.StringRes

/* The toast calls under the names the callers use; all go through ToastExt. */

fun toast(msg: String?) = ToastExt.show(msg)

@JvmName("toastText")
fun String?.toast() = ToastExt.show(this)

@JvmName("showToastText")
fun String?.showToast() = ToastExt.show(this)

@JvmName("showText")
fun String?.show() = ToastExt.show(this)

fun toastRes(@StringRes resId: Int) = showToast(resId)

fun showToastRes(@StringRes resId: Int) = showToast(resId)
