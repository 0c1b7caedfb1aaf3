/*
 * errno starts at -1, so isSuccess stays false unless errno is set to 0.
 */
package com.netease.yunxin.lib_network_kt.network

class ResponseElnoRo<T> {
    var time: Long = 0
    var consume: Long = 0
    var data: T? = null
    var errno: Int = -1
    var errmsg: String = ""

    fun isSuccess(): Boolean {
        return errno == 0
    }
}
