package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentMyMgrRoomBinding

/**
 * The list of rooms the user manages; FragmentDataObserver shows its pages and keeps its paging state.
 */
class MyRoomListFragment : BaseFragment<MyViewModel, FragmentMyMgrRoomBinding>() {

    var canLoadMore = true

    var offset: String? = "0"

    override fun initView(view: View, savedInstanceState: Bundle?) {}
}
