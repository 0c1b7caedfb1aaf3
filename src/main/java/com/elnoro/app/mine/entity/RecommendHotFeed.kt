/*
 * Feed entry that carries an author and a live feed; both stay null until they are set.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.feed.BaseFeed
import com.bralefen.bean.feed.LiveFeed

@Keep
class RecommendHotFeed : BaseFeed() {

    var author: AuchorBean? = null
    var feed: LiveFeed? = null
}
