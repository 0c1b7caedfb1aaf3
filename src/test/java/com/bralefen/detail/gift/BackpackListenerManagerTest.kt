package com.bralefen.detail.gift

import com.bralefen.detail.gift.model.backpack.BackpackItem
import org.junit.Assert.assertEquals
import org.junit.Test

/** Backpack events reach the listener that registered for them. */
class BackpackListenerManagerTest {

    @Test
    fun aSentItemReachesTheRegisteredListener() {
        val got = mutableListOf<Pair<Int, BackpackItem>>()
        val listener = object : BackpackManager.BackpackItemUseListener {
            override fun dismissGiftView() {}
            override fun onBackpackItemUseSuccess(index: Int, item: BackpackItem) { got += index to item }
            override fun onUseFailure(index: Int, item: BackpackItem, errno: Int, error: String) {}
        }
        val item = BackpackItem()
        BackpackListenerManager.register(listener)

        BackpackListenerManager.onBackpackItemSendSuccess(2, item)

        assertEquals(listOf(2 to item), got)
    }
}
