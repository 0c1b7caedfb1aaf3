/*
 * Handles a tap on a home action icon. It logs the click, then launches a coroutine that pages
 * through the feed for the icon's rank name, collects the anchor items, and opens the audience
 * room with them. The only state is loadJob, which makes taps ignored while an earlier load is
 * still running.
 */
package com.elnoro.app.fragment

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.staggered.feed.FeedRequestParam
import com.elnoro.staggered.feed.SealedFeedItem
import com.elnoro.staggered.feed.mapToFeedItems
import com.elnoro.staggered.feed.suspendGetFeed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeActionClick(
    private val homeActionIcon: HomeActionIcon,
    private val scope: CoroutineScope
) : View.OnClickListener {
    private var loadJob: Job? = null

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        StatisticsUtils.onEvent(v?.context, "roomtab_iconentry_ck", mapOf("rank_name" to homeActionIcon.rank_name))
        // Tracking runs before this check and before the busy check, so every tap is logged,
        // including taps that then do nothing.
        val context = v?.context ?: return
        if (loadJob?.isActive == true) {
            return
        }
        loadJob = scope.launch {
            val result = mutableListOf<SealedFeedItem.AnchorItem>()
            var pageIndex = 0
            // An empty offset requests the first page. Each response's offset is fed into the next
            // request.
            var offset = ""
            var hasMore = true
            // Load at most 5 pages until 10 anchors are collected or the feed has no more items
            while (pageIndex < 5 && result.size < 10 && hasMore) {
                val params = FeedRequestParam(
                    rankName = homeActionIcon.rank_name,
                    offset = offset
                )
                val feeds = suspendGetFeed(params)
                // A null response still counts as a page but leaves offset and hasMore unchanged,
                // so the same request is repeated, up to 5 attempts in total.
                if (feeds != null) {
                    hasMore = feeds.more
                    offset = feeds.offset
                    // Whole pages are added, so the list can pass 10: for example, 8 anchors and
                    // then a page of 6 gives 14.
                    result.addAll(feeds.sections.orEmpty().mapToFeedItems().filterIsInstance<SealedFeedItem.AnchorItem>())
                }
                pageIndex++
            }
            // If no anchors were found, nothing opens and the user gets no message.
            if (result.isEmpty()) {
                return@launch
            }
            // Index 0 opens the first collected anchor. The entry text stays empty when
            // source_name is empty.
            AgoraAudienceActivity.start(
                context,
                AgoraAudienceActivity.toAudienceBeans(result),
                0,
                if (homeActionIcon.source_name.isEmpty()) {
                    ""
                } else {
                    "从“${homeActionIcon.source_name}”入口 进入房间"
                }
            )
        }
    }
}
