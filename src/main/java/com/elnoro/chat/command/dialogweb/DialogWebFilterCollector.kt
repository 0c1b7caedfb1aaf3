/*
 * Forwards an entry only if typeEnum is set and expireTime is null or later than now.
 */
package com.elnoro.chat.command.dialogweb

import com.elnoro.chat.entity.command.dialogweb.CommandDialogWeb
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class DialogWebFilterCollector(private val downstream: FlowCollector<CommandDialogWeb>) : FlowCollector<CommandDialogWeb> {
    override suspend fun emit(vo: CommandDialogWeb) {
        val typeEnum = vo.typeEnum
        val expireTime = vo.expireTime
        // after() is strict, so an expiry equal to the current instant drops the entry.
        if (typeEnum != null && (expireTime == null || expireTime.after(Date()))) {
            downstream.emit(vo)
        }
    }
}
