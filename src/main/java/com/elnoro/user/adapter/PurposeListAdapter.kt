/*
 * Shows user purpose options as images and swaps in the selected artwork for the one row at
 * selectedPosition. It starts at -1, so nothing is selected at first.
 */
package com.elnoro.user.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.entity.entity.UserPurpose

class PurposeListAdapter : BaseQuickAdapter<UserPurpose, BaseViewHolder>(R.layout.view_user_purpose_item) {


    /**
     * 当前已选中的项
     */
    var selectedPosition = -1


    fun getSelectedLabelId(): Int {
        // -1 serves as the no-selection result, so callers can test for it before using the id.
        return if (selectedPosition > -1) data[selectedPosition].labelId else -1
    }

    override fun convert(holder: BaseViewHolder, purpose: UserPurpose) {
        val image = holder.getView<ImageView>(R.id.label_img)
        if (selectedPosition == holder.adapterPosition) {
            loadImage(image, holder.itemView.context, purpose.seltedpic)
        } else {
            loadImage(image, holder.itemView.context, purpose.pic)
        }
    }
}
