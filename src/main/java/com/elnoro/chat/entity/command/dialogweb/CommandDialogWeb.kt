/*
 * Carries the data for a web dialog command and works out two values each time they are read: the
 * expire_at text parsed as a Date, and the DialogWebEnum that matches businessType.
 */
package com.elnoro.chat.entity.command.dialogweb

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class CommandDialogWeb(
    val url: String?,
    val businessType: String?,
    val priority: Int?,
    val expire_at: String?,
    val infos: CommandDialogWebInfos?
) {

    val expireTime: Date?
        get() {
            if (this.expire_at == null) return null
            val simpleDateFormat =SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            // Reads expire_at as GMT+8 local time in "yyyy-MM-dd HH:mm:ss" form. Text that cannot
            // be parsed gives null instead of throwing.
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+08:00")
            return try {
                simpleDateFormat.parse(this.expire_at)
            } catch (e: Exception) {
                null
            }
        }

    val typeEnum: DialogWebEnum?
        get() {
            // Null when businessType is null or matches no enum type string.
            if (this.businessType == null) return null
            return this.businessType.parseType()
        }
}
