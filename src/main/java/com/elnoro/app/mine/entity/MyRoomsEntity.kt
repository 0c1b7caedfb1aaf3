/*
 * Holds paging state for rooms with two MyRoomFeed lists, feeds and favorites, and a list of
 * AnchorItem entries.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean
import com.elnoro.staggered.feed.SealedFeedItem

@Keep
class MyRoomsEntity : BaseBean() {
    var more: Boolean = false
    var offset: String? = null

    val creatime: String? = null

    /**
     * These lists are var, so each can be replaced as a whole.
     */
    var feeds: List<MyRoomFeed> = arrayListOf()

    var favorites: List<MyRoomFeed> = arrayListOf()

    var myRoomsData: List<SealedFeedItem.AnchorItem> = arrayListOf()

    val type: Int = 0
}
