package com.elnoro.chat.socials.callrecords

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * Clicks on a call record row, told apart by [action]: 0 the row (opens the chat), 1 its call
 * button (calls again).
 */
class FragmentClickListener(
    private val holder: SealedCallRecordsViewHolder.CallRecordsViewHolder,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (action) {
            0 -> holder.listener.onItemClick(holder.bindingAdapterPosition)
            1 -> holder.listener.onMoreClick(holder.bindingAdapterPosition)
        }
    }
}
