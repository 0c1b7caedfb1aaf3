/*
 * Binds each recommended user to a cell showing the avatar with rounded corners, a badge shown
 * only for same-city users, and the nickname, and keeps a public, mutable set of selected uids
 * that the cells read and change. Callers can fill the set before binding or read it later to get
 * the choice; each bind redraws the check mark from it.
 */
package com.elnoro.app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadRoundedImage
import com.elnoro.chat.entity.entity.DayRecommendUser

class EveryDayRecUserAdapter :
    BaseQuickAdapter<DayRecommendUser, BaseViewHolder>(R.layout.fragment_pair_main) {
    @JvmField
    var selectedUserIds: MutableSet<String> = mutableSetOf()
    override fun convert(holder: BaseViewHolder, item: DayRecommendUser) {
        val headImg = holder.getView<ImageView>(R.id.avatar)
        val sameCityImg = holder.getView<ImageView>(R.id.tv_took_time)
        val tvName = holder.getView<TextView>(R.id.tv_top_notice_text)
        val checkImg = holder.getView<ImageView>(R.id.selected)
        loadRoundedImage(headImg, holder.itemView.context, item.avatar, 8.dp2px(), 0, 8)
        sameCityImg.visibility = if (item.is_same_city) View.VISIBLE else View.GONE
        tvName.text = item.nickname
        // The check mark shows whether the user is among the selected ones; a tap selects or
        // deselects the user.
        checkImg.isSelected = item.uid in selectedUserIds
        holder.itemView.setOnClickListener {
            // remove returns false when the uid was absent, so this one call deselects a selected
            // user or otherwise selects it, and each tap flips the state.
            if (!selectedUserIds.remove(item.uid)) selectedUserIds.add(item.uid)
            checkImg.isSelected = item.uid in selectedUserIds
        }
    }
}
