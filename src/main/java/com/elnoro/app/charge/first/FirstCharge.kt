package com.elnoro.app.charge.first

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The first-charge offer of the signed-in user: the popup the server last gave, and whether the
 * first-charge icon shows (before the first charge only).
 */
object FirstCharge {
    val popupState = MutableStateFlow<FirstChargePopup?>(null)

    val showFirstCharge: Flow<Boolean> = popupState.map { it?.flag == true }
}
