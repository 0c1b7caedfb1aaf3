/*
 * Turns two command streams into integer apply totals and merges them into one flow of counts.
 */
package com.elnoro.app.room.live.proom

import com.elnoro.app.CommandFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import org.json.JSONObject

object ProomApplyCounts {
    // Both commands carry the pending apply total in their "extends" object
    val applyCountsFlow = CommandFlow.observe(163).map {
        // A missing extends object or total_applies key maps to 0.
        val json = (it as JSONObject).optJSONObject("extends")
        (json?.optInt("total_applies") ?: 0)
    }
    val linkApplyCountsFlow = CommandFlow.observe(164).map {
        val json = (it as JSONObject).optJSONObject("extends")
        (json?.optInt("total_applies") ?: 0)
    }
    /**
     * Values from both commands interleave in arrival order, so the newest emission wins whichever
     * command sent it.
     */
    val totalApplyCountsFlow = merge(applyCountsFlow, linkApplyCountsFlow)
}
