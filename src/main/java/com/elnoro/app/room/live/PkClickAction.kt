/*
 * Closed set of PK click results; only the show case carries data, the tip flag.
 */
package com.elnoro.app.room.live

sealed class PkClickAction {
    data class PK_CLICK_ACTION_SHOW_PK(val tipShowing: Boolean) : PkClickAction()
    object PK_CLICK_ACTION_EXIT_PK:PkClickAction()
    object PK_CLICK_SHOW_PK_RANDOM_WAITING:PkClickAction()
}
