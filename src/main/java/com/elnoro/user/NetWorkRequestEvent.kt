/*
 * Closed event hierarchy whose single case carries a failure message.
 */
package com.elnoro.user

sealed class NetWorkRequestEvent {
    data class NetWorkRequestFail(val msg: String) : NetWorkRequestEvent()
}
