/*
 * Binds quick-message entries into rows that show the message content and a review-status label.
 * Any touch on the row's icon is reported through onTouch.
 */
package com.elnoro.uichat.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.chat.entity.entity.UserQuickMsg

class ShortcutsListAdapter(
    private val onTouch: () -> Unit = {},
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_shourtcuts_list) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Every item must be a UserQuickMsg, or this cast throws.
        val quickMsg = item as UserQuickMsg
        val tvText = helper.getView<TextView>(R.id.text)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        tvText.text = quickMsg.content
        // Status 1, status 3 and every other value map to labels. Status 2 maps to an empty
        // string, which hides the label below.
        val statusString = when (quickMsg.status) {
            1 -> "正在审核中"
            2 -> ""
            3 -> "审核不通过"
            else -> "未审核"
        }
        if (statusString.isEmpty()) {
            tvStatus.hide()
        } else {
            tvStatus.text = statusString
            tvStatus.show()
        }
        // The listener calls onTouch and consumes every touch event, so a single gesture fires
        // onTouch for its down, move and up events alike.
        ivIcon.setOnTouchListener { _, _ ->
            onTouch.invoke()
            true
        }
    }
}
