package com.meltalio.roomdance

import com.elnoro.baselibrary.dialog.BaseDialog
import kotlinx.coroutines.flow.FlowCollector

        /**
         * Any emitted timestamp dismisses all open dialogs. The value itself is ignored.
         */
        class TimestampCollector : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            BaseDialog.dismissAll()
        }
    }
