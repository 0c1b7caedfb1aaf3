package com.elnoro.app.mine.ui

import androidx.lifecycle.Observer
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.databinding.FragmentPrivacysettingsBinding

/**
 * The mine pages' observer; [kind] selects the handler for the owner passed as [target]:
 * 1 the privacy page's switch results (its binding), 12 the phone change page's code sent (the page).
 */
class LiveDataObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                val binding = target as FragmentPrivacysettingsBinding
                val result = value as BaseResult<*>
                if (!result.isSuccess()) {
                    toast(result.msg())
                }
                // Both ways the switches show the user as stored.
                val profiles = UserUtils.getUser()?.profiles
                binding.ivGiftWall.isSelected = profiles?.giftWall == true
                binding.ivCharmLevel.isSelected = profiles?.charmLevelVisible == true
                binding.ivMatchSwitch.isSelected = UserUtils.getPeipeiMatchSwitch()
            }
            12 -> {
                val fragment = target as UpdatePhoneFragment
                val result = value as BaseResult<*>
                if (result.isSuccess()) {
                    fragment.binding?.tipsText?.setText(R.string.update_phone_sent)
                } else {
                    toast(result.msg())
                }
            }
        }
    }
}
