package com.elnoro.app.fragment

import android.os.Bundle
import android.view.View
import com.bralefen.h5.H5UrlConstants
import com.bralefen.user.UserUtilsLite
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.app.mine.ui.MyGuardFragment
import com.elnoro.app.mine.ui.MyRoomListFragment
import com.elnoro.app.mine.ui.SettingsFragment
import com.elnoro.app.mine.ui.UserInfoFragment
import com.elnoro.app.mine.ui.ViewPageListFragment
import com.elnoro.app.mine.ui.WalletFragment
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.user.SendHearbeatFragment
import com.elnoro.user.UserVerifiedFragment

/**
 * The mine tab's rows, by the code MyFragment gives each: 0 the user's own page, 1 the user's guards, 3 recharge, 4 and
 * 10 the VIP page, 8 the heartbeat gifts (over the tab), 9 the settings, 11 the wallet, 12 the first game offered, 13 the bill, 14/15 the friends, 16/17 the
 * follows and 18/19 the fans list, 20 the anchor certification, 21 the user's rooms, 22 the user's
 * verifications. The other codes open pages not in the app yet.
 */
class MyFragmentClickListener(private val fragment: MyFragment, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val context = fragment.requireContext()
        val uid = UserUtilsLite.getUserId()
        when (code) {
            0 -> CoreActivity.start(context, UserInfoFragment::class.java, Bundle().apply { putString("userId", uid) })
            1 -> CoreActivity.start(context, MyGuardFragment::class.java)
            3 -> CoreActivity.start(context, ChargeFragment::class.java)
            4, 10 -> WebViewJump.openUrl(context, H5UrlConstants.VIP)
            8 -> fragment.requireActivity().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SendHearbeatFragment().apply { arguments = Bundle().apply { putString("userId", uid) } })
                .addToBackStack(null).commit()
            9 -> CoreActivity.start(context, SettingsFragment::class.java)
            11 -> CoreActivity.start(context, WalletFragment::class.java)
            12 -> fragment.viewModel.gameListData.value?.list?.firstOrNull()?.url?.let { WebViewJump.openUrl(context, it) }
            13 -> WebViewJump.openUrl(context, H5UrlConstants.BILL + uid)
            14, 15 -> ViewPageListFragment.launch(context, 0, true)
            16, 17 -> ViewPageListFragment.launch(context, 1, true)
            18, 19 -> ViewPageListFragment.launch(context, 2, true)
            20 -> WebViewJump.openUrl(context, H5UrlConstants.AUTHORPROVE + uid)
            21 -> CoreActivity.start(context, MyRoomListFragment::class.java)
            22 -> CoreActivity.start(context, UserVerifiedFragment::class.java)
        }
    }
}
