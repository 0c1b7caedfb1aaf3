/*
 * Mutable holder for one task entry: progress against total_progress, a complete flag, rate fields
 * and an optional FansTarget; every property has a default.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class FansTasksBean(
    var as_rate: Boolean = false,
    var complete: Boolean = false,
    var detail: String? = "",
    var icon: String? = "",
    var name: String? = "",
    var progress: Int = 0,
    var task_type: String? = "",
    var rate: Float = 0f,
    var target: FansTarget? = null,
    var total_progress: Int = 0,
    var total_cohesion: Int = 0,
)
