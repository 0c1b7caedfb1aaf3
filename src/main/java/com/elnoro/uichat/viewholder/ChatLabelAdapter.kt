/*
 * Binds label chips in a quick-adapter list. Each ChatLabelBean supplies the text, a text colour
 * resource, a background resource and an optional icon URL. convert applies them to the
 * item_chatlabel layout with 4dp rounded corners.
 */
package com.elnoro.uichat.viewholder

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.getColorFromContext
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.setRoundCorner

class ChatLabelAdapter : BaseQuickAdapter<ChatLabelAdapter.ChatLabelBean, BaseViewHolder>(
    R.layout.item_chatlabel
) {

    override fun convert(holder: BaseViewHolder, item: ChatLabelBean) {
        val labelView = holder.getView<TextView>(R.id.tv_label)
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        val itemView = holder.itemView
        itemView.setRoundCorner(4.dp2px())

        labelView.text = item.name
        labelView.setTextColor(getColorFromContext(context, item.textColor))
        // A null or empty icon hides the image view, so a recycled row does not keep the previous
        // label's icon. Otherwise the view is shown and the icon is loaded.
        if (item.icon.isNullOrEmpty()) {
            ivIcon.hide()
        } else {
            ivIcon.show()
            ivIcon.loadImage(context, item.icon)
        }
        holder.itemView.setBackgroundResource(item.color)
    }

    /**
     * color and textColor hold resource ids, not colour values: color is passed to
     * setBackgroundResource and textColor is resolved through getColorFromContext.
     */
    data class ChatLabelBean(
        val name: String? = "",
        val icon: String? = "",
        val color: Int = com.netease.biz_live.R.color.white_alpha_60,
        val textColor: Int = R.color.c161619,
    )
}
