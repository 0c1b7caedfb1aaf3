/*
 * Routes taps on the account screen to actions on an AccountFragment, with clickType fixed for
 * each listener instance. Each branch first reports the tap to Tracker. It then opens another
 * screen, shows a confirm dialog whose action object carries the fragment, starts a bind, or
 * reloads the binds. The WeChat and QQ branches read the fragment's wxBean and qqBean, which
 * AccountBindingObserver fills, so what they do depends on the binds loaded last.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.user.UserUtils
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.baselibrary.view.dialog.showConfirmDialog

/**
 * Behaviour depends on clickType. The branch comments give the mapping: 0 phone (bind, or change a bound one), 1 WeChat, 2 QQ, 3
 * password, 4 real-name, 5 destroy account, 6 back, and any other value retries.
 */
class AccountClickListener(fragment: AccountFragment, clickType: Int) :
    View.OnClickListener {

    private val fragment: AccountFragment = fragment

    private val clickType: Int = clickType

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {//绑定手机号
                Tracker.onClick(v)
                fragment.reportClick("绑定手机号")
                // A bound phone is changed (the row says 更换): its code is checked first.
                fragment.present(if (UserUtils.isBindMobile()) UpdatePhoneFragment() else LoginPhoneFragment())
            }
            1 -> {//微信解绑/绑定
                Tracker.onClick(v)
                // A bound WeChat account may not be removed while it is the only way left to log
                // in, meaning no phone and no QQ. In that case the dialog explains this and its
                // confirm action is UnbindWechatAction instead of the cancel action.
                if (fragment.wxBean != null) {//有微信信息
                    if (!UserUtils.isBindMobile() && fragment.qqBean == null) {//未绑定手机号且未绑定QQ
                        fragment.reportClick("解绑微信")
                        fragment.requireContext().showConfirmDialog("解绑失败","请先绑定手机号再解绑社交账户，否则无法登陆。\n\n点击确认去绑定手机号", UnbindWechatAction(fragment))
                    } else {//已绑定手机号或QQ
                        fragment.requireContext().showConfirmDialog("确认取消绑定吗？","", CancelWechatBindingAction(fragment))
                    }
                } else {//没有微信信息
                    // With no WeChat account bound, the same row starts a bind instead.
                    fragment.bindWechat()//绑定微信
                }
            }
            2 -> {//QQ解绑/绑定
                Tracker.onClick(v)
                // This mirrors the WeChat branch with the roles swapped: QQ may not be removed
                // while it is the only way left to log in, meaning no phone and no WeChat.
                if (fragment.qqBean != null) {//有QQ信息
                    if (!UserUtils.isBindMobile() && fragment.wxBean == null) {//未绑定手机号且未绑定微信
                        fragment.reportClick("解绑QQ")
                        fragment.requireContext().showConfirmDialog("解绑失败","请先绑定手机号再解绑社交账户，否则无法登陆。\n\n点击确认去绑定手机号", UnbindQqAction(fragment))

                    } else {//已绑定手机号或微信
                        fragment.requireContext().showConfirmDialog("确认取消绑定吗？","", CancelQqBindingAction(fragment))
                    }
                } else {//没有QQ信息
                    // With no QQ account bound, the row starts a bind instead.
                    fragment.bindQq()//绑定QQ
                }
            }
            3 -> {//设置/修改登陆密码
                Tracker.onClick(v)
                fragment.reportClick("设置修改登录密码")
                // Setting a password needs a bound phone. Without one, the user is sent to bind a
                // phone, with a prompt that explains why.
                if (UserUtils.isBindMobile()) {//已绑定手机号
                    CoreActivity.start(fragment.requireContext(),SetPwdFragment::class.java)
                } else {//未绑定手机号
                    LoginPhoneFragment.startBind(fragment.requireContext(),"绑定手机号","绑定手机号后才能设置/修改登录密码","去绑定","取消")
                }
            }
            4 -> {//实名认证
                Tracker.onClick(v)
                fragment.reportClick("实名认证")
                // A user who is already verified gets no response from this row.
                if (!UserUtils.getRealNameVerifiedStatus()) {
                    val bundle = Bundle()
                    bundle.putBoolean("isReal", true)
                    // This local val shadows the field, so the next line must use this.fragment to
                    // reach the AccountFragment.
                    val fragment = UserRealFragment()
                    fragment.arguments = bundle
                    this.fragment.present(fragment)
                }
            }
            5 -> {//注销账户
                Tracker.onClick(v)
                // Only taps that isFastClick(1000L) does not flag go on to the destroy check.
                if (!isFastClick(1000L)) {
                    fragment.reportClick("注销账户")
                    // The check's outcome goes to the two action objects, not to a LiveData
                    // observer.
                    fragment.viewModel.userDestroyCheck(UserDestroySuccessAction(fragment), UserDestroyErrorAction)
                }
            }
            6 -> {//返回
                Tracker.onClick(v)
                fragment.pop()
            }
            else -> {//重试
                Tracker.onClick(v)
                // The default branch serves the retry on the loading view's error state. It
                // switches the view back to loading before asking for the binds again.
                fragment.binding?.loadingView?.showLoading()
                fragment.requestBinds()
            }
        }
    }
}
