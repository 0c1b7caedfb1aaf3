/*
 * Logs the given FansInfo object under the AudienceService tag and does nothing else.
 */
package com.elnoro.app.room.audience.ui

import com.bralefen.bean.FansInfo
import com.elnoro.baselibrary.utils.logTag

internal suspend fun logFansInfo(fansInfo: FansInfo) {
    logTag("AudienceService", fansInfo)

}
