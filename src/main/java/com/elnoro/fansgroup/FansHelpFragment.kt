package com.elnoro.fansgroup

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.os.Bundle
import android.view.View
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.fansgroup.databinding.FragmentFansHelpBinding

/** The fans club's rules, opened over the club's panel. */
class FansHelpFragment : BaseFragment<BaseViewModel, FragmentFansHelpBinding>() {

    override fun statusBarView(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.btnBack?.setOnClickListener(ClickDispatcher(this))
    }

    /** Goes back to the page it was opened over. */
    override fun pop() {
        parentFragmentManager.popBackStack()
    }
}
