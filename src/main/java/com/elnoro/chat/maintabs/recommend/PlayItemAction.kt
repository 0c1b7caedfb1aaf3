/*
 * Marks the item at the given position as the playing video and clears that flag on every other
 * blind-box item, logging a play event for the chosen one. It then publishes the new list, plus a
 * DIFF page result carrying both old and new lists, so BlindBoxPageCollector can diff them into
 * the adapter.
 */
package com.elnoro.chat.maintabs.recommend

import com.elnoro.KtxApp
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.chat.blindbox.BlindBoxFetchResult
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import com.elnoro.chat.ld.LdElnoro

/** 播放指定位置的视频，并停止其他正在播放的视频 */
class PlayItemAction(private val fragment: RecommendFragment) : (Int) -> Unit {
    override operator fun invoke(position: Int) {
        // oldList stays untouched for the diff, because copy() builds new items instead of
        // changing existing ones.
        val oldList = fragment.viewModel.items.value
        val newList = fragment.viewModel.items.value.mapIndexed { index, item ->
            if (item is SealedBlindBoxItem.BlindBoxItem) {
                // A position outside the list matches no index, so every video stops and no event
                // is logged.
                if (index == position) {
                    LdElnoro.logEvent(KtxApp.application, "photowall_video_play", mapOf("other_id" to item.uid))
                    item.copy(isVideoSignPlaying = true)
                } else {
                    // Only items that are currently playing are copied; all others keep the same
                    // instance.
                    if (item.isVideoSignPlaying) {
                        item.copy(isVideoSignPlaying = false)
                    } else {
                        item
                    }
                }
            } else {
                item
            }
        }
        fragment.viewModel.items.tryEmit(newList)
        fragment.viewModel.fetchResults.tryEmit(
            BlindBoxFetchResult.PageList(
                newList,
                true,
                PageListType.DIFF,
                oldList
            )
        )
    }
}
