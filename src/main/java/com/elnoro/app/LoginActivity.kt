package com.elnoro.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.app.fragment.LoginPwdFragment
import com.elnoro.app.mine.ui.NewBindPhoneFragment
import com.elnoro.baselibrary.activity.BaseActivity
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.chat.databinding.ActivityLoginBinding
import com.elnoro.user.RegisterMaterialReplenishFragment

/**
 * Where a user who is not signed in goes to sign in: the ways to sign in, whose pages open over
 * it. Once a sign-in stores the user (EVENT_KEY_USER), the user goes home (or first binds a phone
 * or completes the profile) and this screen closes.
 */
class LoginActivity : BaseActivity<EmptyModel, ActivityLoginBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        binding?.btnLoginCode?.setOnClickListener { presentFragment(LoginPhoneFragment()) }
        binding?.btnLoginPwd?.setOnClickListener { presentFragment(LoginPwdFragment()) }
        liveEvent("EVENT_KEY_USER").observe(this) {
            if (UserUtilsLite.isLogin()) {
                // An account without a phone binds one first; a new account fills in its profile
                // first, as after binding a phone.
                if (!UserUtils.isBindMobile()) CoreActivity.start(this, NewBindPhoneFragment::class.java)
                else if (UserUtils.hasEnoughInfo()) MainActivity.start(this, "FRAGMENT_HOME")
                else RegisterMaterialReplenishFragment.start(this)
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
