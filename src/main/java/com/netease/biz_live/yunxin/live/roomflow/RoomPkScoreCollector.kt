/*
 * Reads the "pk_scores" entry of each sync-data attachment, turns it into a score with
 * getScoreFromSyncValue, and passes the score to the wrapped collector.
 */
package com.netease.biz_live.yunxin.live.roomflow

import android.util.Log
import com.netease.biz_live.yunxin.live.anchor.viewmodel.getScoreFromSyncValue
import com.netease.yunxin.lib_live_room_service.chatroom.MultiSyncDataAttachment
import kotlinx.coroutines.flow.FlowCollector

class RoomPkScoreCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Unchecked cast: any value that is not a MultiSyncDataAttachment throws
        // ClassCastException.
        val msg = value as MultiSyncDataAttachment
        val item = msg.multiSyncData.values["pk_scores"]
        val score = item?.let {
            getScoreFromSyncValue(it).also { _ -> Log.d("pkScore", "_msg$item") }
        }
        // Nothing is emitted when the entry is absent or its parsed score is null.
        score?.let { collector.emit(score) }
    }
}
