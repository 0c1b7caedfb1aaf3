/*
 * Profile and fan-dialog contract; the defaults on showFansDialog let callers pass only a context
 * and a uid.
 */
package com.elnoro.baselibrary.utils

import android.content.Context

interface FansInterface {
    fun reset()
    fun openProfile(context: Context, uid: String)
    fun showFansDialog(context: Context, uid: String?, name: String? = null, avatar: String? = null, type: Int = 0, onDismiss: () -> Unit = {})
}
