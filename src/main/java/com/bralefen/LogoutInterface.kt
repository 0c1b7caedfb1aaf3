/*
 * Callback contract for reporting a failed logout, distinguished by an integer type.
 */
package com.bralefen

interface LogoutInterface {
    fun onFailureLogout(type: Int)
}
