package com.elnoro.app.room.live.proom.sync

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The seats' hearts order: lower scores first (an empty seat before all), then on a tie the more
 * recently updated, then the larger link id.
 */
class ProomBeckoningHeartComparatorTest {

    @Test
    fun heartsSortByScoreThenRecencyThenLinkId() {
        val hearts = listOf(
            ProomBeckoningHeart("l2", 5, 100),
            null,
            ProomBeckoningHeart("l1", 5, 200),
            ProomBeckoningHeart("l3", 1, 50),
            ProomBeckoningHeart("l9", 5, 100),
        )
        assertEquals(
            listOf(null, "l3", "l1", "l9", "l2"),
            hearts.sortedWith(ProomBeckoningHeartComparator).map { it?.link_id }
        )
    }
}
