package com.elnoro.app.sanckbar

import com.elnoro.chat.entity.audiocall.CallCancelEntity
import com.elnoro.chat.entity.audiocall.CallType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs once per cancellation for this call: reports disappearance, then dismisses the bar with event 3.
 */
internal class CallCancelCollector(private val callType: CallType, private val accid: String?, private val bar: TopSnackBar) : FlowCollector<CallCancelEntity> {
    override suspend fun emit(value: CallCancelEntity) {
        reportHeadsUpDisappear(callType, accid)
        bar.dismiss(3)
    }
}
