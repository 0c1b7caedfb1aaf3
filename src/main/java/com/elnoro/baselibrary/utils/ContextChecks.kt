/*
 * All the public functions here are names for one check of whether a Context or Fragment is still
 * usable; the JvmName annotations keep Java signatures apart where an extension and a plain
 * function would compile alike.
 */
@file:JvmName("ContextChecksKt")
package com.elnoro.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment

/** True when there is no context, or the activity it belongs to is finishing or destroyed. */
private fun Context?.gone(): Boolean {
    var ctx = this ?: return true
    // Unwraps ContextWrapper layers down to an Activity; a context that never reaches one, such as
    // the application context, counts as alive.
    while (ctx !is Activity && ctx is ContextWrapper && ctx.baseContext != null) ctx = ctx.baseContext
    return ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)
}

/**
 * A detached fragment counts as gone even while its activity lives.
 */
private fun Fragment?.gone(): Boolean = this == null || !isAdded || activity.gone()

@JvmName("isDestroyedContext")
fun isDestroyed(context: Context?) = context.gone()
@JvmName("isDestroyedFragment")
fun isDestroyed(fragment: Fragment?) = fragment.gone()
fun Context?.isDestroyed() = gone()
fun isContextDestroyed(context: Context?) = context.gone()
@get:JvmName("contextDestroyed")
val Context?.isContextDestroyed get() = gone()
@JvmName("isActivityDestroyedOf")
fun isActivityDestroyed(activity: Context?) = activity.gone()
fun Context?.isActivityDestroyed() = gone()
@JvmName("isDestroyOf")
fun isDestroy(context: Context?) = context.gone()
fun Context?.isDestroy() = gone()
@JvmName("isContextInvalidOf")
fun isContextInvalid(context: Context?) = context.gone()
fun Context?.isContextInvalid() = gone()
fun Context?.isActivityInvalid() = gone()
fun Context?.isActivityDead() = gone()
fun Context?.isUnavailable() = gone()
fun Context?.isInvalidContext() = gone()
fun Context?.isActivityUnavailable() = gone()
fun Context?.isInvalid() = gone()
fun Context?.glideIsDestroy() = gone()
fun Context?.isGlideContextUnusable() = gone()
fun isContextUnavailable(context: Context?) = context.gone()
/**
 * The only name here with the opposite sense: true means usable.
 */
fun isActivityAlive(activity: Context?) = !activity.gone()
