package com.faceunity.fulivedemo.ui.seekbar.internal

import android.widget.TextView
import com.elnoro.baselibrary.utils.toast
import com.engine.logfile.LogManagerLite

/**
 * Outlined helpers the code shrinker gathered under this name; only the ones called are here.
 */
object CallPriceFormatter {
    /**
     * Logs the message and its value joined, under tag.
     */
    @JvmStatic
    fun logWarn(message: String, value: String?, tag: String) {
        LogManagerLite.getInstance().log(tag, message + value)
    }

    /**
     * Toasts the prefix, the count and the suffix joined, e.g. "最多选择3个标签".
     */
    /**
     * Shows the label and its value joined, e.g. "亲密度+10".
     */
    @JvmStatic
    fun bindLabel(label: String, value: String?, view: TextView) {
        view.text = label + value
    }

    @JvmStatic
    fun showJoinedToast(prefix: String, count: Int, suffix: String) {
        toast(prefix + count + suffix)
    }
}
