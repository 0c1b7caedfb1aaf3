/*
 * Returns true unless the room config reports isEnabled as true, so a null anywhere along the
 * chain also yields true.
 */
package com.elnoro.app.room.audience.ui

class LayoutManagerEnabledCheck(private val fragment: AgoraAudienceFragment) : () -> Boolean {
    override fun invoke(): Boolean = fragment.audienceView()?.pRoomFragment?.proomViewModel()?.config?.isEnabled != true
}
