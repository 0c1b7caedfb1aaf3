/*
 * Applies each blind-box fetch result to the list wrapper and the fragment's adapter. A failure
 * ends the matching refresh or load-more with no data. A page list is routed by its type: REFRESH
 * sets up the empty view or appends a filter card, APPEND may add that card on the last page, and
 * DIFF swaps the adapter data and dispatches a computed diff. After failures and REFRESH results,
 * the fragment re-checks its visible videos.
 */
package com.elnoro.chat.maintabs.recommend

import android.view.View

import androidx.recyclerview.widget.DiffUtil

import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.chat.blindbox.BlindBoxFetchResult
import com.elnoro.chat.blindbox.SealedBlindBoxItem

import kotlinx.coroutines.flow.FlowCollector

/** 列表刷新状态收集器 */
class BlindBoxPageCollector(
    private val wrapper: RecyclerListViewWrapper,
    private val fragment: RecommendFragment
) : FlowCollector<BlindBoxFetchResult> {

    override suspend fun emit(result: BlindBoxFetchResult) {
        if (result is BlindBoxFetchResult.PageFailure) {
            when (result.type) {
                PageListType.REFRESH -> wrapper.refreshCallback.finishRefresh(null, false, false)  // ← 失败也要回调
                PageListType.APPEND -> wrapper.refreshCallback.finishLoadMore(null, false, false)   // ← 失败也要回调
                PageListType.DIFF -> wrapper.refreshCallback.finishLoadMore(null, false, false)    // ← DIFF 失败也回调
                else -> {}
            }
            // Runs for every failure, including types the when above ignores.
            fragment.refreshVisibleVideos()
            return  // 提前返回
        }

        // Any other result kind is ignored.
        if (result !is BlindBoxFetchResult.PageList) return

        when (result.type) {
            PageListType.REFRESH -> {
                // me counts active filters: same_city, iscert and online are added as numbers,
                // plus 1 when min_age is not 0 or max_age is not 33. For example, same_city 1,
                // iscert 0, online 1 and min_age 18 give 1+0+1+1 = 3. Any value above zero means
                // at least one filter is on.
                val me = fragment.viewModel.screenEntity.same_city +
                        fragment.viewModel.screenEntity.iscert + fragment.viewModel.screenEntity.online +
                        (if (fragment.viewModel.screenEntity.min_age != 0 || fragment.viewModel.screenEntity.max_age != 33) 1 else 0)
                
                // 判断条件：列表为空 OR 服务器返回 more=false
                val shouldShowBlindBox = result.list.isNullOrEmpty() || !result.more
                
                if (shouldShowBlindBox) {
                    if (result.list.isNullOrEmpty()) {
                        // ✅ 列表为空 → 根据筛选条件显示空态
                        wrapper.emptyView.let { view ->
                            if (me > 0) {
                                // 有筛选条件但没有盲盒 → 显示空态字样，引导用户放宽筛选
                                view.jumpLayout.visibility = View.VISIBLE
                                // The jump button's tap is handed to ChangeFilterJumpListener
                                // built on the fragment.
                                view.setJumpListener(ChangeFilterJumpListener(fragment))
                                view.setIconVisibility(View.GONE)
                                view.jumpBtn.text = "更改筛选"
                                view.setEmptyText("没有找到符合的人呢，适当放宽一下筛选条件吧")
                            } else {
                                // ✅ 没有筛选条件 → 显示默认空态图标和字样
                                view.jumpLayout.visibility = View.INVISIBLE
                                view.setIconVisibility(View.VISIBLE)
                                view.setEmptyText("没有找到符合的用户")
                            }
                        }
                        // Reached from both empty-view branches, after the empty view has been
                        // configured.
                        wrapper.refreshCallback.finishRefresh(result.list, result.hasList, result.more)
                    } else {
                        // ✅ 列表有数据但 more=false → 添加筛选卡片（如果有筛选条件）或普通盲盒
                        if (me > 0) {
                            // 有筛选条件 → 追加筛选卡片
                            val list = mutableListOf<SealedBlindBoxItem>()
                            // The outer branch already ruled out a null or empty list, so the !!
                            // here cannot throw.
                            list.addAll(result.list!!)
                            // The filter card is a BlindScreenItem with an empty string placed
                            // after the last user. The footer is turned off because more is false
                            // in this branch.
                            list.add(SealedBlindBoxItem.BlindScreenItem(""))
                            fragment.adapter?.footerEnabled = false
                            wrapper.refreshCallback.finishRefresh(list, result.hasList, result.more)
                        } else {
                            // ✅ 没筛选条件 → 显示普通盲盒列表
                            fragment.adapter?.footerEnabled = true
                            wrapper.refreshCallback.finishRefresh(result.list, result.hasList, result.more)
                        }
                    }
                } else {
                    // ✅ 服务器正常分页 → 显示普通列表（不添加筛选卡片）
                    fragment.adapter?.footerEnabled = true
                    wrapper.refreshCallback.finishRefresh(result.list, result.hasList, result.more)
                }
                // Runs after every successful REFRESH branch.
                fragment.refreshVisibleVideos()
            }
            PageListType.APPEND -> {
                // Same filter count as in REFRESH.
                val m = fragment.viewModel.screenEntity.same_city +
                        fragment.viewModel.screenEntity.iscert + fragment.viewModel.screenEntity.online +
                        (if (fragment.viewModel.screenEntity.min_age != 0 || fragment.viewModel.screenEntity.max_age != 33) 1 else 0)
                // On the last page with filters on, the filter card goes after any returned items;
                // an empty last page becomes the card alone.
                if (!result.more && m > 0) {
                    val list = mutableListOf<SealedBlindBoxItem>()
                    if (result.list.isNullOrEmpty()) {
                        list.add(SealedBlindBoxItem.BlindScreenItem(""))
                    } else {
                        list.addAll(result.list!!)
                        list.add(SealedBlindBoxItem.BlindScreenItem(""))
                    }
                    fragment.adapter?.footerEnabled = false
                    wrapper.refreshCallback.finishLoadMore(list, result.hasList, result.more)
                } else {
                    fragment.adapter?.footerEnabled = true
                    wrapper.refreshCallback.finishLoadMore(result.list, result.hasList, result.more)
                }
            }
            PageListType.DIFF -> {
                fragment.adapter?.let {
                    // Null lists become empty so the diff still runs. setData comes before
                    // dispatchUpdatesTo so the adapter already holds newList when the change
                    // notifications arrive.
                    val oldList = result.oldList ?: emptyList()
                    val newList = result.list ?: emptyList()
                    it.setData(newList)
                    DiffUtil.calculateDiff(BlindBoxDiffCallback(oldList, newList))
                        .dispatchUpdatesTo(it)
                }
            }
            else -> {}
        }
    }
}
