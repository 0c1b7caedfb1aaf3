/*
 * Shows verification status for three rows: phone binding, real-name and head image, each marked
 * verified or not. Every clickable view invokes OpenRealNameAction with this fragment. onResume
 * reloads the texts and selected states from UserUtils each time the screen resumes, so changes
 * made elsewhere appear on return.
 */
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
            // Every row and the action bar lead to the same real-name verification.
            it.tips.setOnClickListener { OpenRealNameAction(this).invoke() }
            it.title2.setOnClickListener { OpenRealNameAction(this).invoke() }
            it.title.setOnClickListener { OpenRealNameAction(this).invoke() }
            it.actionBar.setOnClickListener { OpenRealNameAction(this).invoke() }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
    }

    override fun onResume() {
        super.onResume()
        binding?.also {
            // The title row follows mobile binding, not real-name status.
            it.title.isSelected = UserUtils.isBindMobile()
            val title = if (UserUtils.isBindMobile()) "已认证" else "去认证"
            it.title.setText(title)

            // The real-name row counts as verified if either the adult check or the status check
            // is true.
            val subTitle = if ( UserUtils.isRealNameVerifiedAdult() || UserUtils.getRealNameVerifiedStatus()) "已认证" else "去认证"
            it.title2.isSelected = UserUtils.isRealNameVerifiedAdult() || UserUtils.getRealNameVerifiedStatus()
            it.title2.setText(subTitle)

            val tips = if (UserUtils.getRealHeadImageVerifiedStatus()) "已认证" else "去认证"
            it.tips.isSelected = UserUtils.getRealHeadImageVerifiedStatus()
            it.tips.setText(tips)

            // Head image not verified yet but waiting for manual review: show the status instead
            if (UserUtils.getRealHeadImageVerifiedStatus().not() && UserUtils.getUser()?.real_artificial_examine == 1){
                it.tips.invisible()
                it.verifiedText.visible()
            }else{
                // Otherwise the tips row is shown and verifiedText is hidden with gone.
                it.tips.visible()
                it.verifiedText.gone()
            }

        }
    }
}
