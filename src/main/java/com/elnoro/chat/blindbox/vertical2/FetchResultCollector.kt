/*
 * Applies each blind-box fetch result to the refresh wrapper and the adapter. For a page list,
 * ordinal 0 completes a refresh, ordinal 1 completes a load-more, and ordinal 2 diffs the old
 * items against the new ones in place. A failure ends the pending refresh or load-more with no
 * data. A count built from the view model's screenEntity decides two things: which empty view
 * appears, and whether a last page gets a trailing BlindScreenItem with the adapter footer turned
 * off.
 */
package com.elnoro.chat.blindbox.vertical2

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper
import com.elnoro.chat.blindbox.BlindBoxFetchResult
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import com.elnoro.chat.maintabs.recommend.BlindBoxDiffCallback
import com.elnoro.chat.maintabs.recommend.ChangeFilterJumpListener
import kotlinx.coroutines.flow.FlowCollector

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
                        // The count adds same_city, iscert and online, plus 1 when the age bounds
                        // are not exactly 0 and 33. For example, same_city=1, iscert=0, online=1
                        // with min_age=0 and max_age=40 gives 3. Any count above zero counts as an
                        // active filter in the branches below.
                        var count = fragment.viewModel.screenEntity.same_city + fragment.viewModel.screenEntity.iscert + fragment.viewModel.screenEntity.online
                        // The age range adds at most 1, even when both bounds have changed.
                        if(fragment.viewModel.screenEntity.min_age != 0 || fragment.viewModel.screenEntity.max_age != 33){
                            count += 1
                        }
                        fragment.run {
                            when {
                                result.list.isNullOrEmpty() -> {
                                    val emptyView = wrapper.emptyView
                                    // With no filter counted, the plain icon and text show.
                                    // Otherwise the jump button appears, and its
                                    // ChangeFilterJumpListener gets this fragment.
                                    if (count <= 0) {
                                        emptyView.jumpLayout.setVisibility(View.INVISIBLE)
                                        emptyView.setIconVisibility(View.VISIBLE)
                                        emptyView.setEmptyText("没有找到符合的用户")
                                    } else {
                                        emptyView.jumpLayout.setVisibility(View.VISIBLE)
                                        emptyView.setJumpListener(ChangeFilterJumpListener(this))
                                        emptyView.setIconVisibility(View.GONE)
                                        emptyView.jumpBtn.setText("更改筛选")
                                        emptyView.setEmptyText("没有找到符合的人呢，适当放宽一下筛选条件吧")
                                    }
                                    // finishRefresh is still called with the empty or null list so
                                    // that the refresh state ends.
                                    wrapper.refreshCallback.finishRefresh(
                                        result.list,
                                        result.hasList,
                                        result.more
                                    )
                                }
                                // This branch handles a last page while a filter is active. The
                                // earlier branch has already handled a null or empty list, so
                                // result.list here holds items.
                                !result.more && count > 0 -> {
                                    val list = mutableListOf<SealedBlindBoxItem>()
                                    list.addAll(result.list)
                                    list.add(SealedBlindBoxItem.BlindScreenItem(""))
                                    // The footer is switched off because the appended
                                    // BlindScreenItem now ends the list.
                                    adapter?.footerEnabled = false
                                    wrapper.refreshCallback.finishRefresh(
                                        list,
                                        result.hasList,
                                        result.more
                                    )
                                }
                                else -> {
                                    // The footer is switched back on, since an earlier last page
                                    // may have turned it off.
                                    adapter?.footerEnabled = true
                                    wrapper.refreshCallback.finishRefresh(
                                        result.list,
                                        result.hasList,
                                        result.more
                                    )
                                }
                            }
                        }
                    }
                    1 -> {
                        // The filter count is worked out exactly as for the first page.
                        var count = fragment.viewModel.screenEntity.same_city + fragment.viewModel.screenEntity.iscert + fragment.viewModel.screenEntity.online
                        if(fragment.viewModel.screenEntity.min_age != 0 || fragment.viewModel.screenEntity.max_age != 33){
                            count += 1
                        }
                        fragment.run {
                            when {
                                // Load-more has no branch of its own for empty pages. An empty
                                // last page with filters gives a list holding only the
                                // BlindScreenItem. Without filters, the empty list passes through
                                // the else branch unchanged.
                                !result.more && count > 0 -> {
                                    val list = mutableListOf<SealedBlindBoxItem>()
                                    if (result.list.isNullOrEmpty()) {
                                        list.add(SealedBlindBoxItem.BlindScreenItem(""))
                                    } else {
                                        list.addAll(result.list)
                                        list.add(SealedBlindBoxItem.BlindScreenItem(""))
                                    }
                                    adapter?.footerEnabled = false
                                    wrapper.refreshCallback.finishLoadMore(
                                        list,
                                        result.hasList,
                                        result.more
                                    )
                                }
                                else -> {
                                    adapter?.footerEnabled = true
                                    wrapper.refreshCallback.finishLoadMore(
                                        result.list,
                                        result.hasList,
                                        result.more
                                    )
                                }
                            }
                        }
                    }
                    // When the adapter is null, nothing happens. A null old or new list counts as
                    // empty.
                    2 -> fragment.run {
                        adapter?.run {
                            val orignalDatas = result.oldList ?: emptyList()
                            val newDatas = result.list ?: emptyList()
                            // The new data is set before the diff is dispatched. The dispatched
                            // notifications then match the adapter's item count: for example, 3
                            // old and 5 new items give two inserts against 5 held items.
                            setData(newDatas)
                            val diffCallback = BlindBoxDiffCallback(orignalDatas, newDatas)
                            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
                        }
                    }
                }
            }
            is BlindBoxFetchResult.PageFailure -> {
                // The pending action is ended with no list and no more pages: a refresh for
                // ordinal 0, a load-more for ordinals 1 and 2.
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
