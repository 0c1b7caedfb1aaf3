/*
 * Turns messages observed under code 13006 into call-cancel entities by parsing each one's
 * "extends" string; any message that fails to parse is logged and dropped from the flow.
 */
package com.elnoro.chat.callcommon

import com.engine.utils.JSONUtils
import com.elnoro.app.CommandFlow
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.chat.entity.audiocall.CallCancelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * 通话取消
 */
val callCancelFlow: Flow<CallCancelEntity> = CommandFlow.observe(13006).mapNotNull {
    val callCancelEntity = JSONUtils.fromJsonQuiet(it.optString("extends"), CallCancelEntity::class.java)
    if (callCancelEntity == null) {
        printLog("Call", "parse callCancel failed:$it")
    }
    return@mapNotNull callCancelEntity
}
