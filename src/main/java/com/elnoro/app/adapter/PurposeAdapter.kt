/*
 * Shows each purpose option's title in tvContent. It copies the entity's select flag onto the
 * TextView's selected state, so the row's selected look follows the data each time the item is
 * rebound.
 */
package com.elnoro.app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.entity.ConfigPurposeEntity

class PurposeAdapter : BaseQuickAdapter<ConfigPurposeEntity, BaseViewHolder>(R.layout.item_purpose) {
    override fun convert(holder: BaseViewHolder, entity: ConfigPurposeEntity) {
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        tvContent.text = entity.title
        tvContent.isSelected = entity.select
    }
}
