/*
 * Declares a fragment bound to MainViewModel and FragmentSubscribeinfoBinding whose initView and
 * companion object are empty, so it adds no behaviour beyond its base class.
 */
package com.elnoro.app.fragment

import android.os.Bundle
import android.view.View
import com.elnoro.app.viewmodel.MainViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentSubscribeinfoBinding

class SubscribeInfoFragment : BaseFragment<MainViewModel, FragmentSubscribeinfoBinding>() {
    companion object {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

}
