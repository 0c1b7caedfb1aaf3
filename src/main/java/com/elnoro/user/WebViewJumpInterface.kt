package com.elnoro.user

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * 跳转WebView页面的接口
 */
interface WebViewJumpInterface {
    fun openWithFlag(context: Context,withFlag: Boolean)

    /**
     * Opens url in a WebView page with the given title.
     */
    fun openUrl(context: Context, url: String, title: String)

    fun guard1v1(activity: AppCompatActivity, flag: String)

    fun openHelpPage(activity: AppCompatActivity)
}
