package com.elnoro.app.gift

import android.view.View
import com.elnoro.chat.socials.callrecords.SealedCallRecordsViewHolder

/**
 * Long presses told apart by [action]: 3 a call record row (asks to delete it).
 */
class ChatLongClickListener(
    private val holder: SealedCallRecordsViewHolder.CallRecordsViewHolder,
    private val action: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = when (action) {
        3 -> holder.listener.onItemLongClick(holder.bindingAdapterPosition)
        else -> false
    }
}
