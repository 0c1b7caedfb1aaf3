package com.elnoro.app.viewmodel

import androidx.annotation.Keep
import com.bralefen.kotlin.Params

/**
 * The new login password of the signed-in user.
 */
@Keep
data class SetPwdParam(
    val password: String,
) : Params() {

    init {
        map["password"] = password
    }
}
