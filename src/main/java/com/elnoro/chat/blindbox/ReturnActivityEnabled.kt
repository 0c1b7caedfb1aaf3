/*
 * Maps each return-activity value to whether it is still active. A null entity is inactive, an
 * entity without expireAt stays active, and otherwise the activity is active until its expireAt
 * time has passed.
 */
package com.elnoro.chat.blindbox

import com.elnoro.chat.entity.returnactivity.ReturnActivityEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun returnActivityEnabled(source: Flow<ReturnActivityEntity?>): Flow<Boolean> {
    return source.map {
        val until = it?.expireAt
        val end = if (it == null) {
            true
        } else if (until == null) {
            false
        } else {
            // expireAt is parsed as "yyyy-MM-dd HH:mm:ss" in GMT+08:00, whatever the device's own
            // time zone is.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            val timeZone = "GMT+08:00"
            format.timeZone = TimeZone.getTimeZone(timeZone)
            val date: Date? = try {
                format.parse(until)
            } catch (e: Exception) {
                // An expireAt that cannot be parsed counts as not ended, so the activity stays
                // enabled.
                null
            }
            date?.before(Date()) == true
        }
        !end
    }
}
