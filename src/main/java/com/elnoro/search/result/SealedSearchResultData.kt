/*
 * Builds search result rows from a SearchKeywordResultBean. Users become SearchResultDataItem,
 * with null fields turned into empty strings. Feeds go through the home feed's mapToFeedItems, so
 * a room row carries the same AnchorItem a feed page shows.
 */
package com.elnoro.search.result

import com.bralefen.topic.model.category.Feeds
import com.elnoro.search.result.bean.SearchKeywordResultBean
import com.elnoro.staggered.feed.SealedFeedItem
import com.elnoro.staggered.feed.mapToFeedItems

/**
 * A row of the search results: a user, or a live room.
 */
sealed class SealedSearchResultData {

    data class SearchResultDataItem(
        val uid: String,
        val nickname: String,
        val avatar: String,
        val isFollowed: Boolean,
        val liveId: String,
    ) : SealedSearchResultData()

    data class SearchResultProomItem(val room: SealedFeedItem.AnchorItem) : SealedSearchResultData()

    companion object {
        /** The users found, then the rooms found. */
        fun from(bean: SearchKeywordResultBean): List<SealedSearchResultData> {
            val users = bean.user?.list.orEmpty().map {
                // A user counts as followed when either of the bean's two follow flags is set.
                SearchResultDataItem(it.uid.orEmpty(), it.nickname.orEmpty(), it.avatar.orEmpty(),
                    it.isFollowed || it.isIs_followed, it.liveid.orEmpty())
            }
            // The feed list is wrapped in a single Feeds so the shared mapper can be used;
            // whatever it yields that is not an AnchorItem, such as a banner, is dropped.
            val rooms = listOf(Feeds().apply { feeds = bean.feed.orEmpty().toMutableList() }).mapToFeedItems()
                .filterIsInstance<SealedFeedItem.AnchorItem>().map { SearchResultProomItem(it) }
            return users + rooms
        }
    }
}
