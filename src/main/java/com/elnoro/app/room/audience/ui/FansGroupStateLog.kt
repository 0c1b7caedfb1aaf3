/*
 * Writes an anchor fans-group state's status and info to the log under the AudienceService tag.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.baselibrary.utils.logTag
import com.elnoro.fansgroup.AnchorFansGroupState

internal suspend fun logFansGroupState(state: AnchorFansGroupState) {
    logTag("AudienceService", "${state.status}, ${state.info}")
}
