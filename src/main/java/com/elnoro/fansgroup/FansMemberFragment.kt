/*
 * Shows one club's member list, paged by offset. The adapter draws each MembersBean row. initView
 * wires the list's refresh and load-more requests to FansViewModel.loadMembers. initData feeds
 * each answer of the members LiveData back into the list, or ends its loading with the error code
 * on failure, and then asks for the first load.
 */
package com.elnoro.fansgroup

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.os.Bundle
import android.view.View
import com.bralefen.bean.MembersBean
import com.bralefen.bean.MembersListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.view.IconView
import com.elnoro.baselibrary.view.MyRecyclerView
import com.elnoro.fansgroup.databinding.FragmentFansListBinding

/** The members of [anchorUid]'s club [name] ([members] of them), in order of joining, paged. */
class FansMemberFragment(val anchorUid: String, val name: String, val members: Int) :
    BaseFragment<FansViewModel, FragmentFansListBinding>() {

    /**
     * Each row shows the member's avatar and nickname, the days since joining and whether the
     * nameplate is lit. Missing user or fans info leaves those texts blank rather than failing.
     */
    val adapter = object : BaseQuickAdapter<MembersBean, BaseViewHolder>(R.layout.fans_member_item) {
        override fun convert(holder: BaseViewHolder, item: MembersBean) {
            IconView.setHeadImages(holder.getView(R.id.head), item.user_info?.avatar ?: "")
            holder.setText(R.id.tv_name, item.user_info?.nickname)
            holder.setText(R.id.tv_detail, "加入${item.fans_info?.joined_days ?: ""}天")
            holder.setText(R.id.btn_light, if (item.fans_info?.is_active == true) "已点亮" else "")
        }
    }

    override fun statusBarView(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            btnBack.setOnClickListener(ClickDispatcher(this@FansMemberFragment))
            // The title joins the club name and member count; for example, name "Stars" with 12
            // members gives "Stars(12人)".
            tvTitle.text = "$name(${members}人)"
            recyclerView.setAdapter(adapter)
            recyclerView.setOnRefreshLoadMoreListener(object : MyRecyclerView.OnRefreshLoadMoreListener {
                override fun onLoadRequested(loadMore: Boolean) {
                    // A refresh starts at offset 0. A load-more uses the number of rows already
                    // shown as the offset, so with 20 rows the next request asks from "20".
                    viewModel.loadMembers(anchorUid, if (loadMore) recyclerView.getCount() else 0)
                }
            })
        }
    }

    override fun initData() {
        viewModel.members.observe(viewLifecycleOwner) {
            if (it.isSuccess()) {
                // The data is cast as nullable, so a success with no data passes a null list on.
                val bean = it.data as MembersListBean?
                binding?.recyclerView?.updateData(bean?.list, false)
            } else {
                binding?.recyclerView?.finishLoading(it.code())
            }
        }
        binding?.recyclerView?.requestRefresh()
    }

    /** Goes back to the page it was opened over. */
    override fun pop() {
        parentFragmentManager.popBackStack()
    }
}
