/*
 * Binds each AuchorMeBean to a row of the contribution ranking list. The row shows an avatar with
 * an optional VIP badge, a rank decoration chosen from the row's adapter position, the formatted
 * reward count, the wealth level and a fans-group badge. Each branch sets visibility, padding and
 * background explicitly, so a recycled row drops whatever the previous bean left behind. mContext
 * is used only to format the reward text.
 */
package com.elnoro.app.room.audience.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.bean.AuchorMeBean
import com.bralefen.utils.NumberUtils
import com.elnoro.app.mine.utils.MineUIUtil
import com.elnoro.app.userlevel.FansGroupView
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.view.IconView
import com.netease.biz_live.R

class ContributeListAdapter(val mContext: Context) : BaseQuickAdapter<AuchorMeBean, BaseViewHolder>(R.layout.listitem_watch_top_hour) {

    override fun convert(holder: BaseViewHolder, item: AuchorMeBean) {
        val bean = item
        val iv_user_icon = holder.getView<IconView>(R.id.iv_user_icon)
        val rank_icon = holder.getView<ImageView>(R.id.rank_icon)
        val getHourTip = holder.getView<TextView>(R.id.getHourTip)
        // The user counts as VIP only when vipInfo is present and its status is exactly 1; a null
        // vipInfo falls to the non-VIP branch.
        val isVip = bean.vipInfo?.status == 1
        val costhourListAuchorMeBean = bean
        if (isVip) {
            iv_user_icon?.loadAvatar(costhourListAuchorMeBean.avatar ?: "", bean.vipInfo?.icon
                    ?: "")
        } else {
            iv_user_icon?.loadAvatar(costhourListAuchorMeBean.avatar ?: "")
            // Hiding the badge here clears a VIP icon that a recycled row may still carry from an
            // earlier VIP user.
            iv_user_icon?.hideVipIcon()
        }
        val txtNickname = holder.getView<TextView>(R.id.txtNickname)
        val rank_number = holder.getView<TextView>(R.id.number)
        val fansGroupView = holder.getView<FansGroupView>(R.id.fansGroupView)
        txtNickname?.text = bean.nickname
        // The rank comes from the adapter position, not from the bean, so the list must already be
        // in rank order. Positions 0, 1 and 2 get medal images and a 2-pixel icon padding. Every
        // later position shows a numeric label instead.
        when (holder.adapterPosition) {
            0 -> {
                rank_icon?.visibility = View.VISIBLE
                rank_number?.visibility = View.GONE
                rank_icon?.loadImage(holder.itemView.context, R.drawable.ranking_champion)
                iv_user_icon?.setIconImagePadding(2)
                iv_user_icon?.background = holder.itemView.context.getDrawable(R.drawable.icon_background_top_1)
            }
            1 -> {
                rank_icon?.visibility = View.VISIBLE
                rank_number?.visibility = View.GONE
                rank_icon?.loadImage(holder.itemView.context, R.drawable.ranking_runnerup)
                iv_user_icon?.setIconImagePadding(2)
                iv_user_icon?.background = holder.itemView.context.getDrawable(R.drawable.icon_background_top_2)
            }
            2 -> {
                rank_icon?.visibility = View.VISIBLE
                rank_number?.visibility = View.GONE
                rank_icon?.loadImage(holder.itemView.context, R.drawable.ranking_third)
                iv_user_icon?.setIconImagePadding(2)
                iv_user_icon?.background = holder.itemView.context.getDrawable(R.drawable.icon_background_top_3)
            }
            else -> {
                // The label is built from the zero-based position and 1, so the row at position 3
                // is numbered from 3 plus 1 rather than from 3.
                rank_number?.text = NumberUtils.add(holder.adapterPosition, 1)
                rank_number?.visibility = View.VISIBLE
                rank_icon?.visibility = View.GONE
                // Rows outside the top three use padding 1 and the plain background, which resets
                // the medal styling on a recycled top-three row.
                iv_user_icon?.setIconImagePadding(1)
                iv_user_icon?.background = holder.itemView.context.getDrawable(R.drawable.icon_background_top_0)
            }
        }
        // rewards is converted to a string before formatting, and the formatted count fills the
        // placeholder in contribute_tips.
        getHourTip?.text = mContext.getString(com.bralefen.R.string.contribute_tips, MineUIUtil.formatCount(bean.rewards.toString(), false))

        val txt_level_name = holder.getView<TextView>(R.id.txt_level_name)
        val txt_charm_level_name = holder.getView<TextView>(R.id.txt_charm_level_name)
        val img_charm_level = holder.getView<ImageView>(R.id.img_charm_level)
        val img_wealth_level = holder.getView<ImageView>(R.id.img_wealth_level)
        txt_charm_level_name?.text = bean.charmname
        txt_level_name?.text = bean.name
        // setImageLevel selects a level on the ImageView's drawable, so the charm and wealth icons
        // depend on level-list style drawables keyed by these numbers.
        img_charm_level?.setImageLevel(bean.charmlevel)
        img_wealth_level?.setImageLevel(bean.level)
        // The wealth name and its icon are shown or hidden together, and only when the name is
        // non-empty.
        if (bean.name.isNullOrEmpty()) {
            txt_level_name?.visibility = View.GONE
            img_wealth_level?.visibility = View.GONE
        } else {
            txt_level_name?.visibility = View.VISIBLE
            img_wealth_level?.visibility = View.VISIBLE
        }
        // The charm views are always hidden, even though their text and level were set just above.
        img_charm_level?.visibility = View.GONE
        txt_charm_level_name?.visibility = View.GONE
        val listItemBean = bean.fans_info
        // The fans badge appears only when both fans_info and its nameplate are non-null;
        // otherwise it is hidden.
        if (listItemBean != null && listItemBean.nameplate != null) {
            fansGroupView?.visibility = View.VISIBLE
            fansGroupView?.setLevel(bean.fans_info.nameplate)
        } else {
            fansGroupView?.visibility = View.GONE
        }
    }
}
