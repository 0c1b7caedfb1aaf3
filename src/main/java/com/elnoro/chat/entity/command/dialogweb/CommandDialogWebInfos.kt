/*
 * Holds the activity's start and end day strings and a current day number.
 */
package com.elnoro.chat.entity.command.dialogweb

data class CommandDialogWebInfos(
    val activity_start_day: String?,
    val activity_end_day: String?,
    val current_day: Int?
)
