package com.elnoro.app.viewmodel

import com.bralefen.bean.feed.RecommendEntity
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.yuewan.net.HttpNetHelper
import com.elnoro.baselibrary.activity.BaseViewModel

/** Feeds shown outside the feed tabs: the live rooms recommended once a live has ended. */
class FeedViewModel : BaseViewModel() {

    /** Rooms recommended after the live liveId ended; null when the request fails. */
    fun getRecommendAuthorList(liveId: String, callback: (RecommendEntity?) -> Unit) {
        HttpNetHelper.getRecommendLives(liveId, object : ModelRequestListener<RecommendEntity> {
            override fun onFailure(e: HttpError?, errno: Int, msg: String?, model: RecommendEntity?) = callback(null)

            override fun onAsyncResponse(model: RecommendEntity?) {}

            override fun onResponse(model: RecommendEntity?) = callback(model)
        })
    }
}
