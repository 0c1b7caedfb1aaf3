/*
 * Binds each hour-ranking row into the fans list item layout. A row shows the avatar, the name and
 * the score with a 豆 suffix. It adds a live indicator when the row has a live id, and a rank badge
 * chosen by position.
 */
package com.elnoro.app.room.audience.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.utils.NumberUtils
import com.elnoro.app.mine.utils.MineUIUtil
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.loadImageRes
import com.elnoro.baselibrary.view.IconView
import com.netease.biz_live.R

class HourRankListAdapter :
    BaseQuickAdapter<HourRankUser, BaseViewHolder>(R.layout.mine_fans_list_item) {


    /**
     * Every branch sets the visibility of each view it touches, because recycled holders keep
     * whatever state the row they last showed left behind.
     */
    override fun convert(holder: BaseViewHolder, item: HourRankUser) {
        val head = holder.getView<IconView>(R.id.head)
        val cowDrawable = holder.getView<ImageView>(R.id.cowDrawable)
        val iv = holder.getView<ImageView>(R.id.iv)
        val tvNumber = holder.getView<TextView>(R.id.number)
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvIntroduction = holder.getView<TextView>(R.id.tvIntroduction)
        val wave = holder.getView<ImageView>(R.id.wave)

        IconView.setHeadImages(head, item.avatar ?: "")
        tvName.text = item.nickname
        tvIntroduction.text = "${MineUIUtil.formatCount(item.score.toString(), false)}豆"
        // A live id that is null, empty or "0" counts as not live; then the wave is hidden and the
        // background image is cleared.
        if (!item.liveId.isNullOrEmpty() && item.liveId != "0") {
            wave.visibility = View.VISIBLE
            iv.loadImage(holder.itemView.context , R.drawable.mine_fans_back)
            wave.loadImageRes(holder.itemView.context , R.drawable.mine_fans_live_music)
        } else {
            wave.visibility = View.GONE
            iv.setImageDrawable(null)
        }
        // The badge follows the adapter position, not item.sort, and positions 0 to 2 get the
        // three medal images.
        when (holder.adapterPosition) {
            0 -> {
                cowDrawable.visibility = View.VISIBLE
                tvNumber.visibility = View.GONE
                cowDrawable.loadImageRes(holder.itemView.context , R.drawable.icon_c_1)
            }
            1 -> {
                cowDrawable.visibility = View.VISIBLE
                tvNumber.visibility = View.GONE
                cowDrawable.loadImageRes(holder.itemView.context , R.drawable.icon_c_2)
            }
            2 -> {
                cowDrawable.visibility = View.VISIBLE
                tvNumber.visibility = View.GONE
                cowDrawable.loadImageRes(holder.itemView.context , R.drawable.icon_c_3)
            }
            else -> {
                // Rows from the fourth onward show the position plus one, so position 3 shows 4.
                tvNumber.text = "${NumberUtils.add(holder.adapterPosition, 1)}"
                tvNumber.visibility = View.VISIBLE
                cowDrawable.visibility = View.GONE
            }

        }
    }

}
