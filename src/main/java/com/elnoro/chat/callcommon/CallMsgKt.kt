package com.elnoro.chat.callcommon

import com.elnoro.app.CommandFlow
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/**
 * 通话发送拨号
 */
val callMsgFlow: Flow<JSONObject> = CommandFlow.observe(13003)
