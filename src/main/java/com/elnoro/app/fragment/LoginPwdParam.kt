/*
 * Carries the mobile number and password, copying both into the inherited Params map on
 * construction.
 */
package com.elnoro.app.fragment

import androidx.annotation.Keep
import com.bralefen.kotlin.Params

@Keep
data class LoginPwdParam(
    val mobile: String,
    val password: String,
) : Params() {

    init {
        map["mobile"] = mobile
        map["password"] = password
    }
}
