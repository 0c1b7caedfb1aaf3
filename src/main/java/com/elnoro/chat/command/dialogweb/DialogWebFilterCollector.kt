package com.elnoro.chat.command.dialogweb

import com.elnoro.chat.entity.command.dialogweb.CommandDialogWeb
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class DialogWebFilterCollector(private val downstream: FlowCollector<CommandDialogWeb>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a CommandDialogWeb, including null, fails this cast with
        // ClassCastException.
        val vo = value as CommandDialogWeb
        val typeEnum = vo.typeEnum
        val expireTime = vo.expireTime
        // Only typed entries pass, and only if they never expire or expire later than now.
        if (typeEnum != null && (expireTime == null || expireTime.after(Date()))) {
            downstream.emit(vo)
        }
    }
}
