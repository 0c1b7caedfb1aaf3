package com.elnoro.baselibrary.utils

import android.content.Context
import com.bralefen.user.UserUtilsLite

/**
 * True for a visitor (nobody signed in), who is told to sign in first; false for a user.
 */
fun checkVisitApp(context: Context?): Boolean {
    if (UserUtilsLite.isLogin()) return false
    ToastExt.show("请先登录")
    return true
}
