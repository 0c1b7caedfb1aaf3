/*
 * Declares the log tag shared by team PK code in this module.
 */
package com.elnoro.app.room.audience.voice.teampk

internal const val TEAM_PK_TAG = "TeamPk"
