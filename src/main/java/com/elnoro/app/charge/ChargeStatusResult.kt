/*
 * Parsed reply of the charge status request: a delay, a pop-up flag and a URL.
 */
package com.elnoro.app.charge

import androidx.annotation.Keep

@Keep
data class ChargeStatusResult(val delay_time:Long, val is_pop:Boolean, val url:String)
