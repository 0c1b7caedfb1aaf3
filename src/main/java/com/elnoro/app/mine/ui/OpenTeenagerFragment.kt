/*
 * Shows the teenager mode page with no view model of its own (EmptyModel) and no data to load; its
 * two taps both go to OpenTeenagerClickListener, told apart by a kind number.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentTeenagerOpenBinding

/**
 * Tells what teenager mode does; the button goes on to setting its password.
 */
class OpenTeenagerFragment : BaseFragment<EmptyModel, FragmentTeenagerOpenBinding>() {

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.teenager_mode_title))
            // Kind 1 is the back arrow and kind 0 the next button; the listener gets this page so
            // it can act on it.
            actionBar.setBackClick(OpenTeenagerClickListener(this@OpenTeenagerFragment, 1))
            btnNext.setOnClickListener(OpenTeenagerClickListener(this@OpenTeenagerFragment, 0))
        }
    }
}
