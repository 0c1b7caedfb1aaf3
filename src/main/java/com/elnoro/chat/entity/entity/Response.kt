/*
 * Generic response envelope carrying status fields, message, timing and an optional typed payload
 * that callers read after isSuccess.
 */
package com.elnoro.chat.entity.entity

import com.elnoro.chat.entity.ErrorCode

data class Response<T>(
    val errno: Int = -1,
    val errmsg: String? = "",
    val consume: Long = 0,
    val time: Long = 0,
    val data: T? = null,
    val code: Int = -1
) {

    /**
     * Either errno or code matching the success code counts, so responses filling only one field
     * still succeed.
     */
    fun isSuccess(): Boolean {
        return errno == ErrorCode.SUCCESS.code || code == ErrorCode.SUCCESS.code
    }

    fun msg(): String {
        return errmsg.let {
            // A null or empty errmsg falls back to errno, e.g. errno 5 gives 未知错误:5.
            if (it.isNullOrEmpty()) "未知错误:${errno}" else it
        }
    }

    override fun toString(): String {
        // code is not printed here.
        return "Response(errno=$errno, errmsg=$errmsg, consume=$consume, time=$time, data=$data)"
    }

}
