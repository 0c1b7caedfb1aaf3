/*
 * Pairs a link room id with an optional anchor pull record.
 */
package com.elnoro.app.room.audience.ui

data class DebugPkInfo(val linkRoomId: String, val anchorPull: PullInfo?)
