/*
 * Collects network events and shows a toast with the message for each failure event; other events
 * are ignored.
 */
package com.elnoro.user

import com.elnoro.baselibrary.utils.ToastExt
import kotlinx.coroutines.flow.FlowCollector

class NetWorkRequestFailCollector : FlowCollector<NetWorkRequestEvent> {
    override suspend fun emit(value: NetWorkRequestEvent) {
        if (value is NetWorkRequestEvent.NetWorkRequestFail) ToastExt.show(value.msg)
    }
}
