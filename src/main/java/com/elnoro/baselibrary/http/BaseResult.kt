package com.elnoro.baselibrary.http

/** The server's reply envelope: success is errno 0 or code 0. */
data class BaseResult<T>(
    val errno: Int = -1,
    val errmsg: String? = "",
    val data: T? = null,
    val code: Int = -1
) {
    fun isSuccess(): Boolean = errno == 0 || code == 0

    fun code(): Int = if (errno == -1) code else errno

    fun msg(): String = if (errmsg.isNullOrEmpty()) "未知错误:$errno" else errmsg
}
