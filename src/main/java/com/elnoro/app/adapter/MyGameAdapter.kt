/*
 * Binds each GameInfo to a row, showing its title and loading its icon into ivIcon. A null icon is
 * passed to loadImage as an empty string.
 */
package com.elnoro.app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.app.mine.entity.GameInfo
import com.elnoro.baselibrary.utils.loadImage

class MyGameAdapter : BaseQuickAdapter<GameInfo, BaseViewHolder>(R.layout.item_my_game_view) {
    override fun convert(holder: BaseViewHolder, info: GameInfo) {
        loadImage(holder.getView(R.id.ivIcon), holder.itemView.context,info.icon?:"")
        holder.getView<TextView>(R.id.tvTitle).text = info.title
    }
}
