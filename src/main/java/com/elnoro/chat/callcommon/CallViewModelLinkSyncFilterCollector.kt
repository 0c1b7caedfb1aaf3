package com.elnoro.chat.callcommon

import android.util.Log
import com.elnoro.chat.core.link.LinkSyncAction
import kotlinx.coroutines.flow.FlowCollector

class CallViewModelLinkSyncFilterCollector(
    val downstream: FlowCollector<LinkSyncAction>,
    val model: CallViewModel,
) : FlowCollector<LinkSyncAction> {
    override suspend fun emit(value: LinkSyncAction) {
        // Once a Prepare for this call's link has been seen, every later action passes.
        val matched = when {
            // Latched on the shared model, so the match outlives this collector.
            model.linkMatched -> {
                model.linkMatched = true
                true
            }
            else -> {
                // A non-Prepare action yields a null id, which never matches, even a null
                // linkId from callMsgEntity.
                val prepareLinkId = (value as? LinkSyncAction.Prepare)
                    ?.linkInfo
                    ?.linkId
                if (prepareLinkId == null || prepareLinkId != model.callMsgEntity?.linkId()) {
                    false
                } else {
                    model.linkMatched = true
                    true
                }
            }
        }
        // Logged for every action, whether dropped or passed.
        Log.d(
            "Call",
            "linkSyncFlow filter :${matched},callMsgEntity.linkId:${model.callMsgEntity?.linkId()} ,value:${value}",
        )
        if (matched) {
            downstream.emit(value)
        }
    }
}
