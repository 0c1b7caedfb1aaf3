package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.elnoro.app.mine.adapter.MyRoomListAdapter
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.view.MyRecyclerView
import com.elnoro.chat.databinding.FragmentMyMgrRoomBinding
import com.elnoro.staggered.feed.HomeInjectHelper

/**
 * The list of rooms the user manages; FragmentDataObserver shows its pages and keeps its paging state.
 */
class MyRoomListFragment : BaseFragment<MyViewModel, FragmentMyMgrRoomBinding>() {

    var canLoadMore = true

    var offset: String? = "0"

    val adapter = MyRoomListAdapter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.recyclerView.setAdapter(adapter)
        viewModel.myRooms.observe(viewLifecycleOwner, FragmentDataObserver(this, binding))
        // A tapped room is entered as a room of the home feed, with the list's other rooms.
        adapter.setOnItemClickListener { _, v, position ->
            HomeInjectHelper.feedInterface?.onAnchorClick(v.context, adapter.data, position, "my_rooms")
        }
        binding.recyclerView.setOnRefreshLoadMoreListener(object : MyRecyclerView.OnRefreshLoadMoreListener {
            override fun onLoadRequested(isLoadMore: Boolean) {
                if (!isLoadMore) {
                    viewModel.getMyRooms("0")
                } else if (canLoadMore) {
                    viewModel.getMyRooms(offset ?: "0")
                } else {
                    binding.recyclerView.finishLoading(-1)
                }
            }
        })
    }

    override fun onVisible() {
        super.onVisible()
        binding?.recyclerView?.checkEmptyLater()
    }
}
