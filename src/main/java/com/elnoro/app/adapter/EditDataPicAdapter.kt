/*
 * Sizes each photo cell so three fit across the screen with a 3:4 width-to-height ratio, then
 * shows the item's photo as a rounded image. The photo comes from path, or from img when path is
 * absent. A filled cell shows an edit icon at position 0 and a delete icon everywhere else; an
 * empty cell hides that icon.
 */
package com.elnoro.app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.chat.entity.wall.WallImage
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadRoundImage
import com.elnoro.baselibrary.utils.screenWidth

class EditDataPicAdapter : BaseQuickAdapter<WallImage, BaseViewHolder>(R.layout.item_edit_data_pic) {
    override fun convert(holder: BaseViewHolder, item: WallImage) {
        // Example: a 1080px screen at density 3 gives (1080 - 144) / 3 = 312px wide, and 312 * 4 /
        // 3 = 416px tall.
        val width = (screenWidth() - dp2px(48)) / 3f
        val layoutParams = RecyclerView.LayoutParams(width.toInt(), (width * 4f / 3f).toInt())
        layoutParams.setMargins(dp2px(4), dp2px(4), dp2px(4), dp2px(4))
        holder.itemView.layoutParams = layoutParams

        holder.setText(R.id.tvCoverLevel, item.coverLevelLabel)

        // A local file path takes priority over the img address.
        var pic = item.path
        if (pic.isNullOrEmpty()) {
            pic = item.img
        }

        if (pic.isNullOrEmpty()) {
            holder.setGone(R.id.ivCoverLevel, true)
            holder.setImageResource(R.id.ivName, R.color.c00000000)
        } else {
            // Only the first cell gets the edit icon.
            if (holder.adapterPosition == 0) {
                holder.setImageResource(R.id.ivCoverLevel, R.drawable.ic_edit_edit)
            } else {
                holder.setImageResource(R.id.ivCoverLevel, R.drawable.ic_edit_delete)
            }
            holder.setGone(R.id.ivCoverLevel, false)
            loadRoundImage(holder.getView(R.id.ivName), holder.itemView.context, pic, dp2px(16), R.drawable.bg_cdcdce1_r16_line)
        }
    }
}
