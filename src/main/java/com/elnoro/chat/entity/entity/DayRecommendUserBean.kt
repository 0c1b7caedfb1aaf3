/*
 * Wraps a required, non-null list of DayRecommendUser entries.
 */
package com.elnoro.chat.entity.entity

data class DayRecommendUserBean(
    val list: List<DayRecommendUser>
)
