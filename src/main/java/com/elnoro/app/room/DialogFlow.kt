/*
 * Turns JSON objects from a flow into RoomDialog values, reading title, content and button text
 * from the nested "extends" object.
 */
package com.elnoro.app.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import org.json.JSONObject

/**
 * parseRoomDialog never returns null, so mapNotNull keeps every element.
 */
fun Flow<JSONObject>.mapRoomDialog(): Flow<RoomDialog> = mapNotNull { parseRoomDialog(it) }

// Missing "extends" or missing fields fall back to empty text.
fun parseRoomDialog(jsonObject: JSONObject): RoomDialog =
    jsonObject.optJSONObject("extends").run {
        val title = this?.optString("title") ?: ""
        val content = this?.optString("content") ?: ""
        val buttonText = this?.optString("confirm_btn_text") ?: ""
        RoomDialog(title, content, buttonText)
    }
