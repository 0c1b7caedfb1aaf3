/*
 * Passes on only those call failures whose callEventTag equals "BlindBox". Any other failure is
 * dropped without notice.
 */
package com.elnoro.chat.blindbox.vertical2

import com.elnoro.chat.core.call.CallFailed
import kotlinx.coroutines.flow.FlowCollector

class CallFailedBoxFilterCollector(private val collector: FlowCollector<CallFailed>) : FlowCollector<CallFailed>{
    override suspend fun emit(value: CallFailed) {
        if(value.callEventTag == "BlindBox"){
            collector.emit(value)
        }
    }

}
