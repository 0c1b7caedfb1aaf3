/*
 * Holds one globally shared, nullable LogoutInterface, so callers must null-check it before use.
 */
package com.bralefen

object LogoutProxy {

    var proxy: LogoutInterface? = null
}
