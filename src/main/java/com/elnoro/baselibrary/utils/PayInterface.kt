/*
 * Payment contract: init, startPay with a payment info string, a suspending wait for a nullable
 * result, and destroy.
 */
package com.elnoro.baselibrary.utils

import android.content.Context

interface PayInterface {
    suspend fun awaitPayResult(): String?
    fun init(context: Context)
    fun destroy()
    fun startPay(context: Context, payInfo: String)
}
