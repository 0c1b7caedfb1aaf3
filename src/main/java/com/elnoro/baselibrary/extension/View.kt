package com.elnoro.baselibrary.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

fun <T : View> T.show(): T = apply { visibility = View.VISIBLE }

fun <T : View> T.hide(): T = apply { visibility = View.GONE }

/** Shows the view, if there is one. */
fun show(view: View?) {
    view?.show()
}

/** Hides the view, if there is one. */
fun hide(view: View?) {
    view?.hide()
}

fun View.gone() = hide()

fun View.visible() = show()

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View?.hideView() {
    this?.visibility = View.GONE
}

fun View.visibleGone() = hide()

fun View.visibleVisible() = show()

/** Lays the view out again after its layout params were changed in place. */
fun View.resetView() {
    layoutParams = layoutParams
}

/** The activity this view's context wraps, or null. */
fun View.getActivity(): Activity? {
    var ctx: Context? = context
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}
