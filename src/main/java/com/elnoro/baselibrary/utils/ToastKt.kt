package com.elnoro.baselibrary.utils

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elnoro.KtxApp

/** Shows the text as a toast (see ToastExt); empty text shows nothing. */
fun toast(msg: String?) = ToastExt.show(msg)

@JvmName("toastThis")
fun String?.toast() = ToastExt.show(this)

/** A colour resource of the app. */
fun colorOf(id: Int): Int = ContextCompat.getColor(KtxApp.appContext, id)

/** A colour resource, through the fragment's context. */
fun getColorCompat(fragment: Fragment, id: Int): Int = ContextCompat.getColor(fragment.requireContext(), id)
