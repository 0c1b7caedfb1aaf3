package com.faceunity.fulivedemo.ui.seekbar.internal

import com.elnoro.baselibrary.utils.ToastExt

import com.engine.logfile.LogManagerLite

/**
 * Outlined helpers the code shrinker gathered under this name; only the ones called are here.
 */
object CallPriceFormatter {
    /**
     * Logs the message and its value joined, under tag.
     */
    /**
     * Toasts the three parts joined, e.g. "最多可以输入" 20 "个字".
     */
    @JvmStatic
    fun showMessage(prefix: String, value: Int, suffix: String) {
        ToastExt.show(prefix + value + suffix)
    }

    @JvmStatic
    fun logWarn(message: String, value: String?, tag: String) {
        LogManagerLite.getInstance().log(tag, message + value)
    }
}
