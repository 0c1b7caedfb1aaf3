/*
 * Selects a gift priced 0 in LiveGiftPanelSendView and passes calculationPrice a repeat bean of
 * type "1" with number 10. The chosen-count label must read 10.
 */
package com.bralefen.yuewan.view

import android.widget.TextView
import com.bralefen.R
import com.bralefen.detail.gift.model.GiftModel
import com.bralefen.detail.gift.model.GiftCustomRepeatBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The all-in entry of the gift panel's count popup, with an empty balance. */
@RunWith(RobolectricTestRunner::class)
class LiveGiftPanelSendViewTest {

    @Test
    fun allInOnAGiftPricedZeroSendsTheFullCount() {
        val view = LiveGiftPanelSendView(RuntimeEnvironment.getApplication())
        view.selectRepeatGiftModel(GiftModel().apply { amount = 0 }, false)

        view.calculationPrice(GiftCustomRepeatBean().apply { type = "1"; number = 10 })

        assertEquals("10", view.findViewById<TextView>(R.id.tv_chioce_gift_num)!!.text.toString())
    }
}
