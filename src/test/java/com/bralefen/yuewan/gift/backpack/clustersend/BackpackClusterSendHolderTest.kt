/*
 * Prepares a BackpackClusterSendHolder by inflating its layout, binding the view and calling
 * onCreate. It then checks that onSetValues for a selected item fills the row's GoodsCtrBtn
 * counter with the count held.
 */
package com.bralefen.yuewan.gift.backpack.clustersend

import android.view.LayoutInflater
import com.bralefen.detail.gift.model.backpack.BackpackItem
import com.bralefen.detail.gift.model.backpack.UserProperty
import com.bralefen.R
import com.bralefen.views.adapter.PositionInfo
import com.bralefen.yuewan.view.GoodsCtrBtn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A selected backpack row of the cluster send list, holding 3 of its item: its counter starts at 3. */
@RunWith(RobolectricTestRunner::class)
class BackpackClusterSendHolderTest {

    @Test
    fun aSelectedRowStartsItsCounterAtTheCountHeld() {
        val holder = BackpackClusterSendHolder()
        holder.bindView(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(holder.layoutId, null))
        holder.onCreate(0)
        val item = BackpackItem().apply {
            isClusterSelected = true
            name = "rose"
            // free_num is the only count set on the item, so a counter reading 3 can only have
            // come from it.
            user_property = UserProperty().apply { free_num = 3 }
        }

        holder.onSetValues(item, PositionInfo())

        // inputCount is text, so the expected value is the string "3".
        assertEquals("3", (holder.findViewById(R.id.item_btn) as GoodsCtrBtn).inputCount)
    }
}
