/*
 * Maps an untyped upstream flow to CommandDialogWeb items by collecting it through a
 * DialogWebMapCollector wrapped around each downstream collector.
 */
package com.elnoro.chat.command.dialogweb

import com.elnoro.chat.entity.command.dialogweb.CommandDialogWeb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DialogWebMapFlow(private val upstream: Flow<Any?>) : Flow<CommandDialogWeb> {
    override suspend fun collect(collector: FlowCollector<CommandDialogWeb>) {
        upstream.collect(DialogWebMapCollector(collector))
    }
}
