/*
 * Data for one CPA message, with display fields, an optional link and a target list. Every field
 * is nullable, so readers must handle absent values.
 */
package com.elnoro.app.cpa

import androidx.annotation.Keep

@Keep
data class CpaMsgEntity(
        val avatar: String?,
        val name: String?,
        val level: Int?,
        val text: String?,
        val level_name: String?,
        val isAnchor: Boolean?,
        val charmLevel: Int?,
        val charmLevelName: String?,
        val uid: String?,
        val urlTitle: String?,
        val url: String?,
        val target: List<String>? // fly 飞屏显示 mes 消息流显示
) {
        companion object {
                const val TAG = "CpaMsg"

                /**
                 * Target entries are compared as plain strings, and a list may hold both values,
                 * one or neither.
                 */
                const val CPA_TARGET_FLY = "fly"
                const val CPA_TARGET_MES = "mes"
        }
}
