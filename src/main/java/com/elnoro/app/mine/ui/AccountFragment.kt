package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentAccountBinding

/**
 * Account and security: the bound phone (a tap binds one) and the login password, which can be
 * set once a phone is bound.
 */
class AccountFragment : BaseFragment<MyViewModel, FragmentAccountBinding>() {

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.settings_account))
            actionBar.setBackClick { pop() }
            UserUtils.getSaveUserInfo()?.phone?.takeIf { it.isNotEmpty() }?.let {
                phoneTv.text = getString(R.string.account_phone) + "  " + it
            }
            phoneTv.setOnClickListener { present(LoginPhoneFragment()) }
            passwordTv.setOnClickListener {
                if (UserUtils.isBindMobile()) {
                    CoreActivity.start(requireContext(), SetPwdFragment::class.java)
                } else {
                    LoginPhoneFragment.startBind(requireContext(), "绑定手机号", "绑定手机号后才能设置/修改登录密码", "去绑定", "取消")
                }
            }
        }
    }
}
