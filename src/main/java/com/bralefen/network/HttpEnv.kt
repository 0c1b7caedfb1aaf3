/*
 * Holds one process-wide mutable debug flag, false until something sets it.
 */
package com.bralefen.network

object HttpEnv {
    var isDebug:Boolean =false
}
