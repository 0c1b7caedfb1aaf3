/*
 * Response bean carrying ticket_code; @Keep preserves its field names through code shrinking.
 */
package com.elnoro.app.viewmodel

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class VerifyCodeEntity(
    val ticket_code: String? = ""
) : BaseBean()
