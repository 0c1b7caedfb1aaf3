package com.elnoro.app.mine.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentLoginRealBinding

/**
 * Real-name verification: the user's name and ID card number, each field with a clear button.
 */
class UserRealFragment : BaseFragment<MyViewModel, FragmentLoginRealBinding>() {

    companion object {
        fun start(context: Context, isReal: Boolean) {
            CoreActivity.start(context, UserRealFragment::class.java, Bundle().apply { putBoolean("isReal", isReal) })
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.real_name_title))
            actionBar.setBackClick(UserRealClickListener(this@UserRealFragment, 0))
            realNameClear.setOnClickListener(UserRealClearClickListener(this, 1))
            realIdClear.setOnClickListener(UserRealClearClickListener(this, 0))
        }
    }
}
