/*
 * Handles every clickable on the wallet screen in one class, choosing the action by what: 0 back,
 * 1 bill, 2 charge, 3 withdraw, 4 exchange, and any other value the income explanation. Each
 * branch first reports the click to Tracker, and branches 1 to 4 also log the my_wallet_ck event
 * with a label for the element. Web pages get the current user's id appended to their base URL.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.h5.H5UrlConstants
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.app.fragment.WebFragment
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.view.dialog.showMessageDialog
import com.elnoro.chat.ld.LdElnoro

class WalletClickListener(
    private val fragment: WalletFragment, val what: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (what) {
            0 -> {
                Tracker.onClick(v)
                fragment.pop()
            }
            1 -> {
                Tracker.onClick(v);
                LdElnoro.onEvent(
                    fragment.requireContext(),
                    "my_wallet_ck",
                    mapOf("my_wallet_ck___ele" to "我的账单入口")
                )
                fragment.present(WebFragment(H5UrlConstants.BILL + UserUtilsLite.getUserId()))
            }
            2 -> {
                Tracker.onClick(v);
                LdElnoro.onEvent(
                    fragment.requireContext(),
                    "my_wallet_ck",
                    mapOf("my_wallet_ck___ele" to "充值按钮")
                )
                fragment.present(ChargeFragment())
            }
            3 -> {
                Tracker.onClick(v);
                LdElnoro.onEvent(
                    fragment.requireContext(),
                    "my_wallet_ck",
                    mapOf("my_wallet_ck___ele" to "提现按钮")
                )
                // Withdrawal needs a bound mobile first and then real-name verification; a user
                // without a bound mobile goes to the bind flow, and a bound but unverified user
                // only gets a toast.
                if (UserUtils.isBindMobile()) {
                    if (UserUtils.getRealNameVerifiedStatus()) {
                        fragment.present(WebFragment(H5UrlConstants.WITHDRAW + UserUtilsLite.getUserId()))
                    } else {
                        toast("请先实名认证")
                    }
                } else {
                    LoginPhoneFragment.startBind(fragment.requireContext())
                }
            }
            4 -> {
                Tracker.onClick(v);
                LdElnoro.onEvent(
                    fragment.requireContext(),
                    "my_wallet_ck",
                    mapOf("my_wallet_ck___ele" to "转换按钮")
                )
                fragment.present(WebFragment(H5UrlConstants.EXCHANGE + UserUtilsLite.getUserId()))
            }
            else -> {
                Tracker.onClick(v);
                // Shows fragment.incomeDescription, or an empty message when it is null, with only
                // a confirm label given.
                showMessageDialog(
                    fragment.requireContext(),
                    "收入说明",
                    fragment.incomeDescription ?: "",
                    confirmText = "我知道了",
                    cancelText = ""
                )
            }
        }
    }

}
