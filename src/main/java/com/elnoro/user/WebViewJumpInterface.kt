package com.elnoro.user

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * 跳转WebView页面的接口
 */
interface WebViewJumpInterface {
    fun openWithFlag(context: Context,withFlag: Boolean)

    /**
     * Opens the user page of userId; url only picks its kind (0 when set, 1 when empty).
     */
    fun openUserPage(context: Context, url: String, userId: String)

    fun guard1v1(activity: AppCompatActivity, uid: String)

    fun openHelpPage(activity: AppCompatActivity)
}
