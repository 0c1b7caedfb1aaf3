/*
 * Error codes for a non-HTTP throwable (DEFAULT) and a null response (ERROR_CODE_EMPTY).
 */
package com.netease.yunxin.lib_network_kt.network

object ErrorCode {
    const val DEFAULT = -1
    const val ERROR_CODE_EMPTY = 1001
}
