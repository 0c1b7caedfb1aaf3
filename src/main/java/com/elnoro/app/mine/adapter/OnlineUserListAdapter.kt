package com.elnoro.app.mine.adapter

import android.content.Context
import android.view.View
import com.bralefen.bean.AuchorMeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.app.room.live.proom.SealedProomSeat
import com.elnoro.baselibrary.view.IconView
import com.elnoro.chat.R

/**
 * The viewers of a room, each with avatar and name; in a voice room (proomType 1) its admin sees an
 * invite-to-mic button (profile) on each viewer not yet seated.
 */
class OnlineUserListAdapter(val mContext: Context) : BaseQuickAdapter<AuchorMeBean, BaseViewHolder>(R.layout.item_online_user) {
    var seats: Set<SealedProomSeat.ProomSeat>? = null
    var proomAdmin: Boolean? = false
    var proomType = 0

    override fun convert(holder: BaseViewHolder, item: AuchorMeBean) {
        holder.getView<IconView>(R.id.iv_user_icon).loadAvatar(item.avatar ?: "", item.vipInfo?.icon ?: "")
        holder.setText(R.id.txtNickname, item.nickname)
        val seated = seats?.any { it.seatUid == item.uid } == true
        holder.getView<View>(R.id.profile).visibility =
            if (proomType == 1 && proomAdmin == true && !seated) View.VISIBLE else View.GONE
    }
}
