/*
 * Logs the user out through LogoutProxy with argument 1 whenever a failure is reported.
 */
package com.elnoro.chat.entity.entity

import com.bralefen.LogoutProxy

object LoginInterceptor: FailInterceptor {
    override fun onFail(code: Int) {
       // The failure code is not checked, and the ?. call does nothing when no proxy is set.
       LogoutProxy.proxy?.onFailureLogout(1)
    }
}
