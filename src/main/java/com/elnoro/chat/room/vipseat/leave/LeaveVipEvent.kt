/*
 * Outcomes of a leave request, sent from the view model to the fragment.
 */
package com.elnoro.chat.room.vipseat.leave

sealed class LeaveVipEvent {
    object LeaveSuccess : LeaveVipEvent()
    data class LeaveFailed(val msg: String) : LeaveVipEvent()
}
