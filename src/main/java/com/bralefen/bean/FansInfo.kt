/*
 * Holds one uid's fan-group membership data, including a nested nameplate and task list. Cohesion
 * across the tasks is summed only when requested.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class FansInfo (
        var active_at: String  = "",
        var anchor_uid: String? = "",
        var auto_light: Boolean  = false,
        var cohesion: Int = 0,
        var active_expire: Int = 0,
        var is_active: Boolean = false,

        var nameplate: FansNameplate? = null,

        var tasks: List<FansTasksBean>? = null,
        var uid: Int = 0,
        var upgrade_need: Int = 0,
        var joined_days: String? = ""
    ) {
        /**
         * Recomputed on every read by adding each task's total_cohesion. Null or empty tasks give
         * 0; tasks of 3 and 5 give 8.
         */
        val totalCohesion: Int
            get() {
                var ptc = 0
                tasks?.run {
                    for (task in this) {
                        ptc += task.total_cohesion
                    }
                }
                return ptc
            }
        /**
         * Lists only the constructor fields, so the derived totalCohesion is never printed.
         */
        override fun toString(): String {
            return "FansInfo(active_at='$active_at', anchor_uid=$anchor_uid, auto_light=$auto_light, cohesion=$cohesion, active_expire=$active_expire, is_active=$is_active, nameplate=$nameplate, tasks=$tasks, uid=$uid, upgrade_need=$upgrade_need, joined_days=$joined_days)"
        }
    }
