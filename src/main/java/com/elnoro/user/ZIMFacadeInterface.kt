/*
 * Declares a ZIM facade: initialisation, login with success and failure callbacks, and token
 * lookup.
 */
package com.elnoro.user

import android.content.Context

interface ZIMFacadeInterface{
    fun init(context: Context?)
    fun login(userID: String, onLoginSuccess: (String, String) -> Unit, onLoginFailed: (String) -> Unit)
    fun getZimToken(context: Context?): String
}
