/*
 * Runs the given block with DefaultBannerViewBuilder as its receiver, so the block's property
 * settings apply to it directly.
 */
package com.bralefen.feeds

import com.elnoro.staggered.banner.BannerViewHolder
import com.elnoro.staggered.banner.DefaultBannerViewBuilder

object FeedActionImpl {
    fun bannerView(
        bannerFun: BannerViewHolder.AbstractBuilder.() -> Unit) {
        DefaultBannerViewBuilder.bannerFun()
    }

}
