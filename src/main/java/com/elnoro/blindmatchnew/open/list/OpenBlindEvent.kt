/*
 * One-shot events that are passed through OpenBlindListViewModel.events to the screen.
 */
package com.elnoro.blindmatchnew.open.list

sealed class OpenBlindEvent {
    object NoRemainEvent : OpenBlindEvent()
    data class OpenFailed(val msg: String) : OpenBlindEvent()
    data class GotoUserEvent(
        val uid: String, val hasSayHi: Boolean, val blindBoxId: String
    ) : OpenBlindEvent()

    data class SayHiEvent(val deliveryUser: BlindDeliveryUser) : OpenBlindEvent()
}
