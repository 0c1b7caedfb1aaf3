/*
 * Carries no data, so a non-null value only signals success.
 */
package com.elnoro.app.room.audience.voice.teampk

data class EndTeamPkResult(val unit: Unit)
