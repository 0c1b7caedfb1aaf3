/*
 * Binds HonorBadge items into item_badge rows. The mini flag picks the field set: mini mode uses
 * the icon size and URL, and the other mode uses the background size and URL. Spacing depends on
 * the adapter position. In mini mode every item except the first gets a 4dp left gap. Otherwise
 * the ends of the list get 16dp outer padding and 4dp is used between items.
 */
package com.elnoro.app.mine.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.bean.HonorBadge
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.R

class MiniBadgeAdapter(private val mini: Boolean = false) :
    BaseQuickAdapter<HonorBadge, BaseViewHolder>(R.layout.item_badge) {
    override fun convert(holder: BaseViewHolder, item: HonorBadge) {
        val image = holder.getView<ImageView>(R.id.image)
        if (mini) {
            // New layout params replace the image's XML ones each bind; the item's dp sizes are
            // converted to pixels.
            val imageLayoutParams =
                ConstraintLayout.LayoutParams(item.icon_width.dp2px(), item.icon_height.dp2px())
            image.layoutParams = imageLayoutParams
            image.loadImage(context, item.icon.orEmpty())
            if (holder.adapterPosition == 0) {
                holder.itemView.setPadding(0, 0, 0, 0)
            } else {
                holder.itemView.setPadding(4.dp2px(), 0, 0, 0)
            }
        } else {
            val imageLayoutParams = ConstraintLayout.LayoutParams(
                item.background_width.dp2px(), item.background_height.dp2px()
            )
            image.layoutParams = imageLayoutParams
            image.loadImage(context, item.background.orEmpty())
            if (holder.adapterPosition == 0) {
                holder.itemView.setPadding(16.dp2px(), 0, 4.dp2px(), 0)
            } else if (holder.adapterPosition >= data.size.minus(1)) {
                holder.itemView.setPadding(4.dp2px(), 0, 16.dp2px(), 0)
            } else {
                holder.itemView.setPadding(4.dp2px(), 0, 4.dp2px(), 0)
            }
        }

    }
}
