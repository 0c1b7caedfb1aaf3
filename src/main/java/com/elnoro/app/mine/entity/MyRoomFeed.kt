/*
 * Extends BaseFeed with a mutable ElnoroProomFeed and an AuchorBean author, both nullable.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.feed.BaseFeed
import com.bralefen.bean.feed.ElnoroProomFeed

@Keep
class MyRoomFeed : BaseFeed() {
    var feed: ElnoroProomFeed? = null

    val author: AuchorBean? = null
}
