package com.elnoro.app.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.app.mine.entity.GuardInfo
import com.elnoro.chat.R

/**
 * The anchor's guards in the room's guard panel: each guard's name and guard type.
 */
class GuardUserAdapter : BaseQuickAdapter<GuardInfo, BaseViewHolder>(R.layout.item_mini_guard) {

    override fun convert(holder: BaseViewHolder, item: GuardInfo) {
        holder.setText(R.id.guard_user_nickname, item.nickName)
        holder.setText(R.id.guard_user_type, item.guardName)
    }
}
