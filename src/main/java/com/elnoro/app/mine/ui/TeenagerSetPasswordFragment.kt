/*
 * Shows the teenager-mode password page and hands both its next button and its back click to
 * TeenagerPasswordClickListener, which works with this fragment's step and firstPassword.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentTeenagerSetpwdBinding

/**
 * Sets the teenager password: typed at step 1, repeated at step 2 (TeenagerPasswordClickListener).
 */
class TeenagerSetPasswordFragment : BaseFragment<EmptyModel, FragmentTeenagerSetpwdBinding>() {

    /**
     * Public so the click listener, which holds this fragment, can read and move it on.
     */
    var step = 1
    /**
     * Empty until the listener stores the first entry here.
     */
    var firstPassword = ""

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.teenager_mode_title))
            tvTitle.text = getString(R.string.teenager_setpwd_title)
            btnNext.text = getString(R.string.next)
            // The last argument picks the listener's action: 0 for the next button, 1 for the back
            // click. Both share this fragment and binding.
            btnNext.setOnClickListener(TeenagerPasswordClickListener(this@TeenagerSetPasswordFragment, this, 0))
            actionBar.setBackClick(TeenagerPasswordClickListener(this@TeenagerSetPasswordFragment, this, 1))
        }
    }
}
