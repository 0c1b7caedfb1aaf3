/*
 * Holds fallback message text for an unknown server-side error.
 */
package com.netease.yunxin.lib_network_kt.network

object ErrorMsg {
    const val SERVER_UNKNOWN_ERROR = "server unknown error"
}
