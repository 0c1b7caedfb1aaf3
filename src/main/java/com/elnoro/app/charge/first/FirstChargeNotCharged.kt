package com.elnoro.app.charge.first

/**
 * True only for a non-null popup whose hasCharged is false.
 */
internal fun FirstChargePopup?.isNotCharged() = this != null && !hasCharged
