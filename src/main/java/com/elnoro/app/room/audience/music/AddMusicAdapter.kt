/*
 * Binds each AddMusicBean to a list row, showing its title and author, plus an icon that shows
 * whether the track is selected.
 */
package com.elnoro.app.room.audience.music

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R

class AddMusicAdapter : BaseQuickAdapter<AddMusicBean, BaseViewHolder>(R.layout.item_addmusic_list) {
    override fun convert(holder: BaseViewHolder, item: AddMusicBean) {
        //标题，作家
        holder.setText(R.id.tv_title, item.name)
        holder.setText(R.id.tv_singer, " - ${item.author}")
        // The pink circle marks a selected track and the add icon an unselected one; the fragment
        // flips select and calls notifyItemChanged to redraw this icon.
        holder.getView<ImageView>(R.id.start).setImageResource(if (item.select) R.drawable.ic_circle_pink else R.drawable.ic_add_bable)
    }
}
