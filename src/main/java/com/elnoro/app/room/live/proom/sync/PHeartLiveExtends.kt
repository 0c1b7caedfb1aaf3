/*
 * Optional background values and rules for a heart live; all default null.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class PHeartLiveExtends(val bg_url: String? = null, val bg_heart: String? = null, val rules: List<PHeartLiveRules>? = null)
