package com.meltalio.roomdance

import com.elnoro.baselibrary.dialog.BaseDialog
import kotlinx.coroutines.flow.FlowCollector

        /**
         * Any emitted duration dismisses all open dialogs. The value itself is ignored.
         */
        class DurationCollector : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            BaseDialog.dismissAll()
        }
    }
