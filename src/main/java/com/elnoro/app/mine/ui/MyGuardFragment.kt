package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bralefen.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.app.mine.entity.GuardBaseInfo
import com.elnoro.app.mine.entity.GuardInfo
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.view.MyRecyclerView
import com.elnoro.chat.databinding.FragmentMyGuardListBinding

/**
 * The list of the user's guards (the mine tab's 我的守护 row and the myGuard deep link open it in
 * a CoreActivity): each guard's avatar, name, guard type and days left.
 */
class MyGuardFragment : BaseFragment<MyViewModel, FragmentMyGuardListBinding>() {

    val adapter = object : BaseQuickAdapter<GuardInfo, BaseViewHolder>(R.layout.item_my_guard) {
        override fun convert(holder: BaseViewHolder, item: GuardInfo) {
            holder.getView<ImageView>(R.id.my_guard_avatar).loadImage(context, item.avatar)
            holder.setText(R.id.my_guard_nickname, item.nickName)
            holder.setText(R.id.my_guard_type, item.guardName)
            holder.setText(R.id.my_guard_days, context.getString(R.string.my_guard_days, item.expireDay))
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.mine_attend))
            actionBar.setBackClick { pop() }
            recyclerView.setAdapter(adapter)
            recyclerView.setOnRefreshLoadMoreListener(object : MyRecyclerView.OnRefreshLoadMoreListener {
                override fun onLoadRequested(loadMore: Boolean) {
                    viewModel.loadMyGuards()
                }
            })
        }
    }

    override fun initData() {
        // The app LiveDataObserver's kind 9 for this page's binding (that observer is still out of
        // the build): every non-success path ends loading with -1.
        viewModel.myGuards.observe(viewLifecycleOwner) {
            val target = binding ?: return@observe
            val bean = if (it.errno == 0) it.data as GuardBaseInfo? else null
            val guardList = bean?.list
            if (guardList.isNullOrEmpty()) {
                target.recyclerView.finishLoading(-1)
            } else {
                target.recyclerView.updateData(guardList, false)
            }
        }
        viewModel.loadMyGuards()
    }
}
