/*
 * Filters link-sync actions through a collector that checks the view model's link state; because
 * that state lives on the model, a match lasts across collections.
 */
package com.elnoro.chat.callcommon

import com.elnoro.chat.core.link.LinkSyncAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallViewModelLinkSyncFilter(
    val upstream: Flow<LinkSyncAction>,
    val model: CallViewModel,
) : Flow<LinkSyncAction> {
    override suspend fun collect(collector: FlowCollector<LinkSyncAction>) {
        upstream.collect(CallViewModelLinkSyncFilterCollector(collector, model))
    }
}
