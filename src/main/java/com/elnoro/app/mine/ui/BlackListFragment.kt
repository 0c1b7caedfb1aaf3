/*
 * Shows the signed-in user's blocked users as a paged list. initData observes viewModel.blackList
 * and loads the first page, and the list's refresh and load-more requests call loadBlackList
 * again. Each result either fills the recycler view and records whether more pages exist and where
 * the next one starts, or ends the loading with its error code. The event bus key
 * EVENT_KEY_BLACK_REFRESH also triggers a refresh. Row clicks and unblock-button clicks both go to
 * one BlackListItemListener.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bralefen.R
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtilsLite
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.view.MyRecyclerView
import com.elnoro.chat.databinding.FragmentBlacklistBinding

/**
 * The users the signed-in user has blocked: a row opens the user, its button unblocks them.
 */
class BlackListFragment : BaseFragment<MyViewModel, FragmentBlacklistBinding>() {

    /**
     * These are set only by a successful result; a load-more reads them, and a null offset falls
     * back to "0".
     */
    var canLoadMore = false
    var offset: String? = "0"

    val mAdapter = object : BaseQuickAdapter<AuchorMeBean, BaseViewHolder>(R.layout.item_black_list) {
        override fun convert(holder: BaseViewHolder, item: AuchorMeBean) {
            holder.setText(R.id.tv_nickname, item.nickname)
            holder.getView<ImageView>(R.id.iv_avatar).loadImage(context, item.avatar)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString("黑名单")
            actionBar.setBackClick { pop() }
            // The button has to be registered as a child click view, or the child click listener
            // is never called for it.
            mAdapter.addChildClickViewIds(R.id.btn_unblock)
            val listener = BlackListItemListener(this@BlackListFragment, 0)
            mAdapter.setOnItemChildClickListener(listener)
            mAdapter.setOnItemClickListener(listener)
            recyclerView.setAdapter(mAdapter)
            recyclerView.setOnRefreshLoadMoreListener(object : MyRecyclerView.OnRefreshLoadMoreListener {
                // A refresh loads from the start with no offset; a load-more with nothing left
                // ends the loading with -1 and sends no request.
                override fun onLoadRequested(loadMore: Boolean) {
                    if (!loadMore) {
                        viewModel.loadBlackList(UserUtilsLite.getUserId())
                    } else if (canLoadMore) {
                        viewModel.loadBlackList(UserUtilsLite.getUserId(), offset ?: "0")
                    } else {
                        recyclerView.finishLoading(-1)
                    }
                }
            })
        }
    }

    override fun initData() {
        viewModel.blackList.observe(viewLifecycleOwner) { followEntity ->
            val binding = binding ?: return@observe
            if (followEntity.errno == 0) {
                binding.recyclerView.updateData(followEntity.users, true)
                canLoadMore = followEntity.more
                offset = followEntity.offset
            } else {
                // The failed result's errno is handed to the list, and canLoadMore and offset keep
                // their previous values.
                binding.recyclerView.finishLoading(followEntity.errno)
            }
        }
        // Refreshing through the list, rather than calling the view model, lets the list's own
        // refresh path start the request.
        eventBus("EVENT_KEY_BLACK_REFRESH").observe(viewLifecycleOwner) {
            binding?.recyclerView?.requestRefresh()
        }
        viewModel.loadBlackList(UserUtilsLite.getUserId())
    }
}
