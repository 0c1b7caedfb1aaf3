package com.elnoro.app.room.live.wish.gift

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.room.live.main.bottom.closeBottomPanel

/**
 * The wish gift panel's buttons, by [index]: 0 closes the panel, 1 opens the wish, 2 shows or
 * hides the counts.
 */
class WishGiftClickListener(private val fragment: WishGiftFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (index) {
            0 -> closeBottomPanel(fragment)
            1 -> fragment.viewModel.openWish()
            2 -> fragment.viewModel.numListVisible.value = !fragment.viewModel.numListVisible.value
        }
    }
}
