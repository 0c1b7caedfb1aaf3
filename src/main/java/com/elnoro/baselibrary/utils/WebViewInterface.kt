/*
 * Single-method callback contract stored in WebViewHelper.callback.
 */
package com.elnoro.baselibrary.utils

interface WebViewInterface {
    fun onEvent()
}
