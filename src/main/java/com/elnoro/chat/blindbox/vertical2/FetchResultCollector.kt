package com.elnoro.chat.blindbox.vertical2

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper
import com.elnoro.chat.blindbox.BlindBoxFetchResult
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes paged blind-box results into the list wrapper and adapter. The active filter count
 * decides the empty view and whether a trailing screen item is added.
 */
class FetchResultCollector(
    private val wrapper: RecyclerListViewWrapper,
    private val fragment: BlindBoxVerticalFragment
) : FlowCollector<BlindBoxFetchResult> {
    override suspend fun emit(result: BlindBoxFetchResult) {
        when (result) {
            is BlindBoxFetchResult.PageList -> {
                // 0: first page, 1: next page, 2: update of the items already shown
                when (result.type.ordinal) {
                    0 -> {
                        // Counts active filters by summing the same_city, iscert and online
                        // values. For example, 1 + 0 + 1 gives 2.
                        var count = fragment.viewModel.screenParams().same_city + fragment.viewModel.screenParams().iscert + fragment.viewModel.screenParams().online
                        // Any age range other than 0..33 counts as one more active filter.
                        if(fragment.viewModel.screenParams().min_age != 0 || fragment.viewModel.screenParams().max_age != 33){
                            count += 1
                        }
                        fragment.run {
                            when {
                                // On an empty first page with no filters, only the plain empty
                                // message and icon show. With filters, a button to change them is
                                // offered.
                                result.newDatas.isNullOrEmpty() -> {
                                    val emptyView = wrapper.emptyView
                                    if (count <= 0) {
                                        emptyView.jumpLayout.setVisibility(View.INVISIBLE)
                                        emptyView.setIconVisibility(View.VISIBLE)
                                        emptyView.setEmptyText("没有找到符合的用户")
                                    } else {
                                        emptyView.jumpLayout.setVisibility(View.VISIBLE)
                                        emptyView.setJumpListener(BlindBoxJumpListener(this))
                                        emptyView.setIconVisibility(View.GONE)
                                        emptyView.jumpBtn.setText("更改筛选")
                                        emptyView.setEmptyText("没有找到符合的人呢，适当放宽一下筛选条件吧")
                                    }
                                    wrapper.refreshCallback.finishRefresh(
                                        result.newDatas,
                                        result.hasList,
                                        result.more
                                    )
                                }
                                // On the last page with filters active, a BlindScreenItem is
                                // appended after the data. The footer is hidden so that item ends
                                // the list.
                                !result.more && count > 0 -> {
                                    val list = mutableListOf<SealedBlindBoxItem>()
                                    list.addAll(result.newDatas)
                                    list.add(SealedBlindBoxItem.BlindScreenItem(""))
                                    adapter?.showFooter = false
                                    wrapper.refreshCallback.finishRefresh(
                                        list,
                                        result.hasList,
                                        result.more
                                    )
                                }
                                else -> {
                                    // The footer stays shown while more pages may follow or when
                                    // no filter is active.
                                    adapter?.showFooter = true
                                    wrapper.refreshCallback.finishRefresh(
                                        result.newDatas,
                                        result.hasList,
                                        result.more
                                    )
                                }
                            }
                        }
                    }
                    1 -> {
                        var count = fragment.viewModel.screenParams().same_city + fragment.viewModel.screenParams().iscert + fragment.viewModel.screenParams().online
                        if(fragment.viewModel.screenParams().min_age != 0 || fragment.viewModel.screenParams().max_age != 33){
                            count += 1
                        }
                        fragment.run {
                            when {
                                // Later pages follow the same rule. An empty last page still gets
                                // the screen item, so the list ends with it.
                                !result.more && count > 0 -> {
                                    val list = mutableListOf<SealedBlindBoxItem>()
                                    if (result.newDatas.isNullOrEmpty()) {
                                        list.add(SealedBlindBoxItem.BlindScreenItem(""))
                                    } else {
                                        list.addAll(result.newDatas)
                                        list.add(SealedBlindBoxItem.BlindScreenItem(""))
                                    }
                                    adapter?.showFooter = false
                                    wrapper.refreshCallback.finishLoadMore(
                                        list,
                                        result.hasList,
                                        result.more
                                    )
                                }
                                else -> {
                                    adapter?.showFooter = true
                                    wrapper.refreshCallback.finishLoadMore(
                                        result.newDatas,
                                        result.hasList,
                                        result.more
                                    )
                                }
                            }
                        }
                    }
                    // Items are replaced before the diff is dispatched, so adapter callbacks read
                    // the new list. Null lists become empty, so a null original makes every new
                    // item an insert.
                    2 -> fragment.run {
                        adapter?.run {
                            val orignalDatas = result.orignalDatas ?: emptyList()
                            val newDatas = result.newDatas ?: emptyList()
                            items = newDatas
                            val diffCallback = BlindBoxDiffCallback(orignalDatas, newDatas)
                            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
                        }
                    }
                }
            }
            is BlindBoxFetchResult.PageFailure -> {
                // Failures complete the matching phase with no data and no further paging. Types 1
                // and 2 both end a load-more.
                when (result.type.ordinal) {
                    0 -> {
                        wrapper.refreshCallback.finishRefresh(null, false, false)
                    }
                    1, 2 -> {
                        wrapper.refreshCallback.finishLoadMore(null, false, false)
                    }
                }
            }
            else -> {}
        }
    }
}
