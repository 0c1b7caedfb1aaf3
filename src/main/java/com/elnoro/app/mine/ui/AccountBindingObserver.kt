/*
 * Turns LiveData results into the binding rows of an AccountFragment, with observerType choosing
 * the role: 0 handles the list of bound accounts, and any other value handles the outcome of a
 * bind or unbind request. For type 0 it picks the first "wx" and "qq" entries, stores them on the
 * fragment as wxBean and qqBean, and redraws the phone, WeChat and QQ rows. For other types it
 * reads those stored beans and fragment.bindType to word the toast, then resets bindType and calls
 * requestBinds.
 */
package com.elnoro.app.mine.ui

import androidx.lifecycle.Observer
import com.bralefen.bean.BindsBean
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.toast

class AccountBindingObserver(fragment: AccountFragment, observerType: Int) :
    Observer<Any?> {

    private val fragment: AccountFragment = fragment

    private val observerType: Int = observerType

    override fun onChanged(value: Any?) {
        when (observerType) {
            0 -> {
                // The cast assumes every emitted value is a BaseResult; any other value throws
                // ClassCastException.
                val result = value as BaseResult<*>
                if (result.isSuccess()) {
                    fragment.binding?.loadingView?.hide()
                    var wxBean: BindsBean.Binds? = null
                    var qqBean: BindsBean.Binds? = null
                    // A null data or a null binds list leaves wxBean null, so the WeChat row is
                    // drawn as unbound.
                    val bindsBean = result.data as BindsBean?
                    if (bindsBean != null && bindsBean.binds != null) {
                        for (binds in bindsBean.binds) {
                            // Only the first entry with source "wx" counts, because the break
                            // skips any later duplicates.
                            if (binds.source.equals("wx")) {
                                wxBean = binds
                                break
                            }
                        }
                    }
                    fragment.wxBean = wxBean
                    // This repeats the scan over the same data, this time looking for "qq".
                    if (result.data != null && (result.data as BindsBean?)?.binds != null) {
                        for (binds in (result.data as BindsBean).binds) {
                            if (binds.source.equals("qq")) {
                                qqBean = binds
                                break
                            }
                        }
                    }
                    fragment.qqBean = qqBean

                    // The phone row comes from UserUtils, not from the binds list. A bound number
                    // is shown with the label 更换, and an unbound one with an empty number.
                    if (UserUtils.isBindMobile()) {
                        fragment.binding?.phoneView?.updateContent(
                            UserUtils.getUserPhoneNumber() ?: "",
                            true,
                            "更换"
                        )
                    } else {
                        fragment.binding?.phoneView?.updateContent(
                            "",
                            false,
                            "解绑"
                        )
                    }

                    // This reads back the fields assigned just above, so the rows always match the
                    // beans the click listener will see.
                    if (fragment.wxBean != null) {
                        fragment.binding?.wechatView?.updateContent(
                            fragment.wxBean!!.name,
                            true,
                            "解绑"
                        )
                    } else {
                        fragment.binding?.wechatView?.updateContent(
                            "",
                            false,
                            "解绑"
                        )
                    }

                    if (fragment.qqBean != null) {
                        fragment.binding?.qqView?.updateContent(
                            fragment.qqBean!!.name,
                            true,
                            "解绑"
                        )
                    } else {
                        fragment.binding?.qqView?.updateContent(
                            "",
                            false,
                            "解绑"
                        )
                    }
                } else {
                    // On failure the loading view shows its error state, and the retry tap then
                    // reaches AccountClickListener's default branch.
                    fragment.binding?.loadingView?.showError()
                }
            }
            else -> {
                val result = value as BaseResult<*>
                // The dialog is dismissed before the result is checked, so it closes on both
                // success and failure.
                fragment.loadingDialog?.dismissDialog()
                // Because && binds tighter than ||, the toast says 解绑成功 only when the targeted
                // account was bound before this request. For example, bindType 1 with a wxBean
                // present gives 解绑成功, while bindType 1 with no wxBean gives 绑定成功.
                if (result.isSuccess()) {
                    // bindType: 1 微信, 2 QQ
                    if (fragment.wxBean != null && fragment.bindType == 1 || fragment.qqBean != null && fragment.bindType == 2) {
                        toast("解绑成功")
                    } else {
                        toast("绑定成功")
                    }
                    // bindType is cleared before the binds are requested again, so wxBean and
                    // qqBean get replaced by the fresh list.
                    fragment.bindType = 0
                    fragment.requestBinds()
                } else {
                    toast(result.msg())
                }
            }
        }
    }

}
