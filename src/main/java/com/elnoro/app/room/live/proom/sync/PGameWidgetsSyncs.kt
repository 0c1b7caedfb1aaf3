/*
 * Decodes synced "p_widgets" values into a state flow of face-icon wrappers. SyncFlow is handed
 * parsePGameFaceIcon, which maps each SyncValue to a versioned wrapper; faceIcons drops the
 * version and sorts the icons. Null data or a null parse result yields the shared empty wrapper.
 */
package com.elnoro.app.room.live.proom.sync

import com.engine.utils.JSONUtils
import com.bralefen.LivingLog
import com.elnoro.app.room.VersionedWrapper
import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.live.SyncFlow
import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PGameWidgetsSyncs(scope: CoroutineScope) {
    var text: String? = null
    var audSync: AudSync? = null

    val syncFlow = SyncFlow("p_widgets", scope, ::parsePGameFaceIcon, { true })

    /**
     * Starts eagerly and holds null until the first emission; uids "b", null, "a" sort to null,
     * "a", "b" because a missing uid compares as empty.
     */
    val faceIcons = syncFlow.flow
        .map { v -> v.value }
        .map { w ->
            // Keep the icons in a stable order by uid
            w.copy(face_icons = w.face_icons?.sorted())
        }
        .stateIn(scope, SharingStarted.Eagerly, null)

    companion object
}

private fun parsePGameFaceIcon(value: SyncValue?): VersionedWrapper<PGameFaceIconWrapper>? {
    value ?: return null

    val data = value.data
    LivingLog.d("PGameWidgets", "v:${value.v},exists:${value.exists()},key:${value.syncKey},parse :$data")

    if (data == null) {
        return VersionedWrapper(value.v, PGameFaceIconWrapper.EMPTY_ICON)
    }
    val iconWrapper: PGameFaceIconWrapper = JSONUtils.fromJson(data.toString(), PGameFaceIconWrapper::class.java)
        ?: PGameFaceIconWrapper.EMPTY_ICON
    return VersionedWrapper(value.v, iconWrapper)
}
