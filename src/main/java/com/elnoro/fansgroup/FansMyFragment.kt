/*
 * Lists the clubs the user belongs to and lets an unlit club be lit from its row. A refresh calls
 * loadClubInfo. The clubInfo, fansList and lightOnResult answers and the rename event are each
 * handed to a FansMyObserver with its own kind number. A tap on a row's light button records that
 * row in selectedPosition and calls lightOn for that club.
 */
package com.elnoro.fansgroup

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.os.Bundle
import android.view.View
import com.bralefen.bean.MyFansInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.baselibrary.view.IconView
import com.elnoro.baselibrary.view.MyRecyclerView
import com.elnoro.fansgroup.databinding.FragmentFansListBinding

/**
 * The clubs the user is in: [anchorUid]'s club first, then the others; a club whose nameplate is
 * out is lit from its row for the light fee.
 */
class FansMyFragment(val anchorUid: String) : BaseFragment<FansViewModel, FragmentFansListBinding>() {

    var fansInfo: MyFansInfoBean? = null
    /**
     * The row waiting on a light request, or -1 for none. While it is 0 or more, taps on light
     * buttons are ignored.
     */
    var selectedPosition = -1

    val adapter = object : BaseQuickAdapter<MyFansInfoBean, BaseViewHolder>(R.layout.fans_member_item) {
        init {
            // Registers the light button so that its taps reach the child click listener set in
            // initView, not the row's own click.
            addChildClickViewIds(R.id.btn_light)
        }

        override fun convert(holder: BaseViewHolder, item: MyFansInfoBean) {
            IconView.setHeadImages(holder.getView(R.id.head), item.anchor_uid?.avatar ?: "")
            holder.setText(R.id.tv_name, item.club_info?.getFansName(item.anchor_uid?.nickname ?: ""))
            holder.setText(R.id.tv_detail, "${item.anchor_uid?.nickname ?: ""} · ${item.club_info?.members ?: 0}人")
            // A row with no fans info gets no button text. Otherwise the text is "已点亮" when lit
            // and "点亮" when not.
            holder.setText(R.id.btn_light, if (item.fans_info == null) "" else if (item.fans_info.is_active) "已点亮" else "点亮")
        }
    }

    override fun statusBarView(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            btnBack.setOnClickListener(ClickDispatcher(this@FansMyFragment))
            tvTitle.setText(R.string.fans_my_clubs)
            recyclerView.setAdapter(adapter)
            recyclerView.setOnRefreshLoadMoreListener(object : MyRecyclerView.OnRefreshLoadMoreListener {
                override fun onLoadRequested(loadMore: Boolean) {
                    // Only a refresh loads. A load-more request is ended at once with -1, so this
                    // list has no further pages.
                    if (loadMore) recyclerView.finishLoading(-1) else viewModel.loadClubInfo(anchorUid)
                }
            })
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // A null fans_info makes this comparison null, not false, so only rows that have fans
            // info and are unlit send a request.
            if (item.fans_info?.is_active == false && selectedPosition < 0) {
                selectedPosition = position
                viewModel.lightOn(item.club_info?.anchor_uid ?: "")
            }
        }
    }

    override fun initData() {
        viewModel.clubInfo.observe(viewLifecycleOwner, FansMyObserver(this, 0))
        viewModel.fansList.observe(viewLifecycleOwner, FansMyObserver(this, 1))
        viewModel.lightOnResult.observe(viewLifecycleOwner, FansMyObserver(this, 2))
        viewModel.lightOnResult.observe(viewLifecycleOwner, FansMyObserver(this, 3))
        // FansUpdateFragment posts the new club name on this key after a successful rename.
        eventBus("EVENT_KEY_FANSUPDATE").observe(viewLifecycleOwner, FansMyObserver(this, 4))
        binding?.recyclerView?.requestRefresh()
    }

    /** Goes back to the page it was opened over. */
    override fun pop() {
        parentFragmentManager.popBackStack()
    }
}
