/*
 * Builds the privacy settings screen. Each switch icon is first selected from stored preferences
 * or the current user's profile, and each row gets a click listener that handles its own toggle.
 * The match switch row is shown or hidden in a coroutine that waits for the resumed state, because
 * it may first need cloud-controlled thresholds. Privacy settings from the view model are observed
 * the same way.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bralefen.utils.TimeUtils
import com.elnoro.app.control.fetchCloudControl
import com.elnoro.app.control.getCloudInt
import com.elnoro.app.control.getCloudLong
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.databinding.FragmentPrivacysettingsBinding
import com.elnoro.uichat.ChatMatchUtils

class PrivacySettingsFragment : BaseFragment<MyViewModel, FragmentPrivacysettingsBinding>() {
    override fun bgColor(): Int {
        return com.bralefen.R.color.cf2f4f9
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.let { binding ->
            binding.titleBar.setBackClick {
                requireActivity().finish()
            }
            // launchWhenResumed suspends this block whenever the fragment is not resumed, so the
            // cloud fetch and view updates run only while it is on screen.
            lifecycleScope.launchWhenResumed {
                val isSpecialMale = ChatMatchUtils.isMatchmakerSpecialMale()
                binding.ivMatchSwitch.isSelected =
                    UserUtils.getPeipeiMatchSwitch()
                if (isSpecialMale) {
                    binding.layoutMatchSwitch.visibility = View.VISIBLE
                } else {
                    //女性用户不能开启匹配
                    fetchCloudControl(listOf("match_register_day", "match_charge_money"))
                    val differentDaysByDate = TimeUtils.differentDaysByDate(
                        UserUtils.getUser().addtime
                    )
                    val matchDay = getCloudInt(
                        "match_register_day", defaultValue
                    )
                    val money = getCloudLong(
                        "match_charge_money", defaultValue.toLong()
                    )
                    // All three conditions must hold: days since registration are at least
                    // match_register_day, match_charge_money is no more than the user's exp, and
                    // the user is not female. For example, a threshold of 7 and a user registered
                    // 10 days ago pass the first test.
                    if (matchDay <= differentDaysByDate && money <= UserUtils.getUser().exp && !UserUtils.isFemale()) {
                        binding.layoutMatchSwitch.visibility = View.VISIBLE
                    } else {
                        binding.layoutMatchSwitch.visibility = View.GONE
                    }
                }
            }

            lifecycleScope.launchWhenResumed {
                viewModel.privacySettings.observe(
                    viewLifecycleOwner, LiveDataObserver(binding, 1)
                )
            }


            val sp = MMKVUtils.getSettingMmkv()
            // A missing key counts as on, whereas the location flag below defaults to off.
            val personalized = sp.getBoolean("key_personalized", true)
            binding.ivPersonalized.isSelected = personalized

            binding.layoutPersonalized.setOnClickListener(ActionClickListener(binding, 12))
            binding.ivLocation.isSelected =
                MMKVUtils.getMmkv().getBoolean("MMKV_KEY_LOCATION", false)
            // The same listener class serves four rows, told apart by the index 0 to 3.
            binding.layoutLocation.setOnClickListener(SettingToggleListener(binding, this, 0))
            // A null user or profile leaves the switch unselected.
            binding.ivGiftWall.isSelected = UserUtils.getUser()?.profiles?.giftWall == true
            binding.layoutGiftWall.setOnClickListener(SettingToggleListener(binding, this, 1))
            binding.ivCharmLevel.isSelected = UserUtils.getUser()?.profiles?.charmLevelVisible == true
            binding.layoutCharmLevel.setOnClickListener(SettingToggleListener(binding, this, 2))
            binding.layoutMatchSwitch.setOnClickListener(SettingToggleListener(binding, this, 3))
        }
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
