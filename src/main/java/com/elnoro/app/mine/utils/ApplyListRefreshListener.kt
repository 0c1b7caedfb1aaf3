package com.elnoro.app.mine.utils

import com.elnoro.baselibrary.view.MyRecyclerView
import com.elnoro.chat.databinding.DialogShangmaiApplyListBinding

/**
 * The apply list dialog asking for its rows: a refresh loads the first page, a load-more the page
 * after the last row shown; [refreshCallback] is told once a refresh came in.
 */
class ApplyListRefreshListener(
    private val roomId: String,
    private val refreshCallback: (bean: AnotherShangMaiBean?) -> Unit,
    private val binding: DialogShangmaiApplyListBinding
) : MyRecyclerView.OnRefreshLoadMoreListener {
    override fun onLoadRequested(loadMore: Boolean) {
        val lastId = if (loadMore) binding.recyclerView.getLastId() else ""
        MiniShangMaiApplyListUtils.loadApplyList(roomId, lastId, "2", {
            binding.recyclerView.updateData(it.list, !loadMore)
            if (!loadMore) refreshCallback(null)
        }, {
            binding.recyclerView.finishLoading(0)
        })
    }
}
