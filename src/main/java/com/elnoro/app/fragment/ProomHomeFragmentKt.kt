@file:JvmName("ProomHomeFragmentKt")

package com.elnoro.app.fragment

import org.json.JSONObject

/**
 * optString gives an empty string for missing keys. Icon and rank name are required, and source
 * name may be empty.
 */
fun parseRankIcon(json: JSONObject): HomeActionIcon? {
    val iconUrl = json.optString("icon")
    val rankName = json.optString("rank_name")
    val sourceName = json.optString("source_name")
    if (iconUrl.isNotEmpty() && rankName.isNotEmpty()) {
        return HomeActionIcon(iconUrl, rankName, sourceName)
    }
    return null
}
