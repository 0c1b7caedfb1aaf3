/*
 * Binds a red packet record to a row with the nickname, the raw amount as text, and a circular
 * avatar. A null avatar is passed to the loader as an empty string.
 */
package com.elnoro.app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.utils.loadCircleImage
import com.elnoro.baselibrary.view.RedPackets

class RedrecordAdapter: BaseQuickAdapter<RedPackets, BaseViewHolder>(R.layout.item_redpacketrecord_view) {
    override fun convert(holder: BaseViewHolder, packets: RedPackets) {
        holder.setText(R.id.tvName,packets.nickname)
        holder.setText(R.id.tvBeans,"${packets.amount}")
        loadCircleImage(holder.getView<ImageView>(R.id.ivHead),context,packets.avatar?:"")
    }

}
