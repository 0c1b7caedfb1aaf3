/*
 * Result callback: success data may be null, and the error code defaults to -1.
 */
package com.netease.yunxin.lib_network_kt

interface NetRequestCallback<T> {
    fun success(info: T? = null)
    fun error(code: Int = -1, msg: String)
}
