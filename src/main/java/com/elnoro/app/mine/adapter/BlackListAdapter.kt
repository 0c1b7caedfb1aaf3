package com.elnoro.app.mine.adapter

import android.widget.ImageView
import com.bralefen.bean.AuchorMeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.R

/**
 * The rows of the friends (type 0), follows (1) and fans (2) lists; only fans rows offer the follow button.
 */
class BlackListAdapter(val type: Int, val userId: String, val isFollowTime: Boolean) :
    BaseQuickAdapter<AuchorMeBean, BaseViewHolder>(R.layout.item_follow_list) {

    /** Fans not yet seen; set from the fans session's unread count. */
    var unreadCount = 0

    override fun convert(holder: BaseViewHolder, item: AuchorMeBean) {
        holder.setText(R.id.tv_nickname, item.nickname)
        holder.getView<ImageView>(R.id.iv_avatar).loadImage(context, item.avatar)
        holder.setGone(R.id.view_follow, type != 2)
    }
}
