/*
 * Shows a strip of rounded image-wall thumbnails and puts an overlay mask on the thumbnail at
 * selectedPosition, or on every thumbnail when showAll is true. A failed load shows a grey rounded
 * placeholder.
 */
package com.elnoro.user.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadRoundedImage
import com.elnoro.chat.entity.entity.UserImageWall

class IndicatorImageAdapter(val showAll: Boolean = false) :
    BaseQuickAdapter<UserImageWall, BaseViewHolder>(R.layout.item_image_indicator) {

    var selectedPosition = 0


    override fun convert(holder: BaseViewHolder, wall: UserImageWall) {
        val image = holder.getView<ImageView>(R.id.image_icon)
        loadRoundedImage(
            image,
            holder.itemView.context,
            wall.img,
            radius = dp2px(8),
            error = R.drawable.bg_b6b6b6_r8
        )
    }

    /**
     * The mask is set here because this override gets the bind position directly. After
     * selectedPosition changes, the old and new rows must be bound again for the mask to move.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val maskView = holder.getView<View>(R.id.view_mask)
        maskView.visibility =
            if (showAll || selectedPosition == position) View.VISIBLE else View.GONE
    }
}
