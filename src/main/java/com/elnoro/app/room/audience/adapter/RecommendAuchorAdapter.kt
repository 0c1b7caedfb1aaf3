/*
 * Binds recommended-room cards, each with a rounded cover, a formatted hot score, a location, a
 * title and a voice marker. The runtime type of the feed decides which fields are filled.
 */
package com.elnoro.app.room.audience.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.bean.feed.BaseFeed
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.bean.feed.ElnoroProomFeed
import com.elnoro.app.mine.utils.MineUIUtil
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadRoundImage
import com.netease.biz_live.R

/**
 * Only LiveFeed and ElnoroProomFeed are bound. Any other BaseFeed leaves the recycled row showing
 * its previous contents.
 */
class RecommendAuchorAdapter : BaseQuickAdapter<BaseFeed, BaseViewHolder>(R.layout.item_audience_recommend_auchor) {

    override fun convert(holder: BaseViewHolder, item: BaseFeed) {
        val bean = item
        val imgRecommendAuchor = holder.getView<ImageView>(R.id.imgRecommendAuchor)
        val txtLocation = holder.getView<TextView>(R.id.txtLocation)
        val txtHot = holder.getView<TextView>(R.id.txtHot)
        val txtTitle = holder.getView<TextView>(R.id.txtTitle)
        val imgVocice = holder.getView<View>(R.id.imgVocice)
        if (bean is LiveFeed) {
            // The corner argument is 6 dp converted to pixels, so the cover rounding scales with
            // screen density.
            imgRecommendAuchor?.loadRoundImage(holder.itemView.context, bean.image, dp2px(6))
            txtHot?.text = MineUIUtil.formatCount((bean.hot_score), false)
            txtLocation?.text = (bean.location)
            // For live feeds, an empty title falls back to the author's nickname, and the voice
            // marker follows isVoice().
            if (bean.title.isEmpty()) {
               txtTitle?.text = bean.author.nickname
            } else {
                txtTitle?.text = (bean.title)
            }
            imgVocice?.visibility = if(bean.isVoice()) View.VISIBLE else View.GONE
        } else if (bean is ElnoroProomFeed) {
            imgRecommendAuchor?.loadRoundImage(holder.itemView.context, bean.image, dp2px(6))
            txtHot?.text = MineUIUtil.formatCount((bean.hot_score), false)
            // Clearing the location and hiding the voice marker for this type stops a recycled row
            // from keeping a LiveFeed's values.
            txtLocation?.text = ""
            txtTitle?.text = (bean.title)
            imgVocice?.visibility = View.GONE
        }
    }

}
