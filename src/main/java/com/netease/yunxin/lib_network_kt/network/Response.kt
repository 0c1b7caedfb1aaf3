/*
 * Server envelope: isSuccess holds only for code 200, so a code of 500 is routed to error.
 */
package com.netease.yunxin.lib_network_kt.network

class Response<T> {
    var code = 0
    var requestId = ""
    var time: Long = 0
    var consume: Long = 0
    var data: T? = null
    var errmsg = ""
    var msg = ""

    fun isSuccess(): Boolean {
        return code == 200
    }

}
