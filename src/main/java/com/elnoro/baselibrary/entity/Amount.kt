/*
 * Groups the alert thresholds with min and max bounds, defaulting to one default Alert, min 1000
 * and max 99999999.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class Amount(
    var alerts: List<Alert> = listOf(Alert()),
    var max: Int = 99999999,
    var min: Int = 1000
)
