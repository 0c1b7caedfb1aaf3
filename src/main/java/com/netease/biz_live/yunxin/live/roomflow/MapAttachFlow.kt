/*
 * Presents an upstream flow of chat room messages as a flow of their attachments.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapAttachFlow(private val upstream: Flow<Any?>) : Flow<MsgAttachment> {
    override suspend fun collect(collector: FlowCollector<MsgAttachment>) {
        // Each collect starts a fresh upstream collection.
        upstream.collect(MapAttachCollector(collector))
    }
}
