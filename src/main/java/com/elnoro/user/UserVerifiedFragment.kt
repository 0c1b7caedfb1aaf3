package com.elnoro.user

import android.os.Bundle
import android.view.View
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.invisible
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.user.databinding.FragmentMyVerifiedBinding

class UserVerifiedFragment : BaseFragment<UserViewModel, FragmentMyVerifiedBinding>() {

    companion object {
    }

    override fun initView(view: View, bundle: Bundle?) {

        binding?.also {
            // Every row and the action bar lead to the same gift page.
            it.tipsText.setOnClickListener { OpenGiftAction(this).invoke() }
            it.subtitleText.setOnClickListener { OpenGiftAction(this).invoke() }
            it.titleText.setOnClickListener { OpenGiftAction(this).invoke() }
            it.actionBar.setOnClickListener { OpenGiftAction(this).invoke() }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
    }

    /**
     * Refreshed on every resume, so returning from a verification flow shows its latest state.
     */
    override fun onResume() {
        super.onResume()
        binding?.also {
            // The selected style follows the same check as the text.
            it.titleText.isSelected = UserUtils.isBindMobile()
            val title = if (UserUtils.isBindMobile()) "已认证" else "去认证"
            it.titleText.setText(title)

            // Real-name counts as verified when either the adult check or the general status is
            // true.
            val subTitle = if ( UserUtils.isRealNameVerifiedAdult() || UserUtils.getRealNameVerifiedStatus()) "已认证" else "去认证"
            it.subtitleText.isSelected = UserUtils.isRealNameVerifiedAdult() || UserUtils.getRealNameVerifiedStatus()
            it.subtitleText.setText(subTitle)

            val tips = if (UserUtils.getRealHeadImageVerifiedStatus()) "已认证" else "去认证"
            it.tipsText.isSelected = UserUtils.getRealHeadImageVerifiedStatus()
            it.tipsText.setText(tips)

            // Head image not verified yet but waiting for manual review: show the status instead
            if (UserUtils.getRealHeadImageVerifiedStatus().not() && UserUtils.getUser()?.real_artificial_examine == 1){
                // invisible keeps tipsText's layout space while statusText is shown.
                it.tipsText.invisible()
                it.statusText.visible()
            }else{
                it.tipsText.visible()
                it.statusText.gone()
            }

        }
    }
}
