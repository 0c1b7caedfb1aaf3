package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentSettingsBinding

/**
 * The settings page of the mine tab: each row opens its page through SettingsClickListener
 * (0 back, 1 profile, 2 account, 3 blacklist, 4 teenager mode, 5 about, any other logout); the
 * notification and privacy pages open in their own activity.
 */
class SettingsFragment : BaseFragment<MyViewModel, FragmentSettingsBinding>() {

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.settings_title))
            actionBar.setBackClick(SettingsClickListener(this@SettingsFragment, 0))
            editDataLayout.setOnClickListener(SettingsClickListener(this@SettingsFragment, 1))
            accountLayout.setOnClickListener(SettingsClickListener(this@SettingsFragment, 2))
            blackListLayout.setOnClickListener(SettingsClickListener(this@SettingsFragment, 3))
            teenagerLayout.setOnClickListener(SettingsClickListener(this@SettingsFragment, 4))
            aboutLayout.setOnClickListener(SettingsClickListener(this@SettingsFragment, 5))
            logoutTv.setOnClickListener(SettingsClickListener(this@SettingsFragment, 6))
            // These pages close their own activity on back.
            notificationLayout.setOnClickListener { CoreActivity.start(requireContext(), NotificationSettingsFragment::class.java) }
            privacyLayout.setOnClickListener { CoreActivity.start(requireContext(), PrivacySettingsFragment::class.java) }
            matchPushLayout.setOnClickListener { present(MatchPusSettingsFragment()) }
        }
    }
}
