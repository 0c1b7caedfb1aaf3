/*
 * Suspends while the fragment's red packet database manager releases; does nothing if it is null.
 */
package com.elnoro.app.room.audience.ui

internal suspend fun releaseRedPacketDb(fragment: AgoraAudienceFragment) {
    fragment.redPacketDbManager?.release()
}
