package com.elnoro.baselibrary.view.dialog

/**
 * The user action sheet's buttons (UserActionDialogBinder): block and report on any user; the room
 * manager's clear-heart-value, take-off-seat, mic and kick on a user in the room.
 */
interface ReportListener {
    fun onBlock()
    fun onReport()
    fun onClearLove() {}
    fun onXiaMai() {}
    fun onBiMai() {}
    fun onKick() {}
}
