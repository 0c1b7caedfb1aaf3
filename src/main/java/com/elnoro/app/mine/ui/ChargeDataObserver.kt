/*
 * Feeds the charge page from two LiveData streams: one instance takes the list of charge amounts
 * and the other takes the user's wallet. Which constructor is called sets observerType, and
 * onChanged casts the posted value to the matching type. Each instance must therefore be observed
 * on the stream whose value type it expects.
 */
package com.elnoro.app.mine.ui

import androidx.lifecycle.Observer
import com.bralefen.R
import com.bralefen.bean.wallet.WalletBean
import com.engine.logfile.LogManager
import com.elnoro.app.charge.first.FirstCharge
import com.elnoro.app.mine.entity.ChargeBaseEntity
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.databinding.FragmentPaymentBinding

/**
 * observerType picks the branch in onChanged and is set only through the two secondary
 * constructors, so callers choose it by argument order.
 */
class ChargeDataObserver private constructor(
    private val fragment: ChargeFragment,
    private val binding: FragmentPaymentBinding,
    private val observerType: Int
) : Observer<Any> {

    /**
     * Type 0, fragment first: observes the charge amount list as ChargeBaseEntity.
     */
    constructor(fragment: ChargeFragment, binding: FragmentPaymentBinding)
            : this(fragment, binding, 0)

    /**
     * Type 1, binding first: observes the wallet as WalletBean.
     */
    constructor(binding: FragmentPaymentBinding, fragment: ChargeFragment)
            : this(fragment,binding,1)

    override fun onChanged(t: Any?) {
        when (observerType) {
            0 -> {
                // A null value gives a null bean, which fails the errno check and falls to the
                // toast branch.
                val bean = t as ChargeBaseEntity?
                if (bean?.errno == 0) {
                    if (bean.voice_bean.isNotEmpty() && bean.voice_bean.size > 0) {
                        fragment.getChargeAdapter().setList(bean.voice_bean.apply {
                            this.map {
                                // Each item shows the first-charge icon only when the popup state
                                // is known and says the user has not charged; a null state gives
                                // null == false, which is false, so the icon stays off.
                                it.showChargeIcon = FirstCharge.firstChargePopup.value?.hasCharged == false
                            }
                        })
                        fragment.getChargeAdapter().notifyDataSetChanged()
                        // The description takes the amount of the first item, so it only runs
                        // after the list was filled with at least one entry.
                        binding.tvDescribe.text = fragment.getString(
                            R.string.payment_describe, fragment.getChargeAdapter().getItem(0).amount
                        )
                    }
                } else {
                    // The server's message is shown when present; otherwise a generic
                    // request-failed text is shown.
                    bean?.errmsg?.showToast() ?: "请求失败".showToast()
                }
                LogManager.getInstance().writeLog("Charge", "获取充值金额列表 error:${bean?.errmsg}")
            }
            else -> {
                val beanWallet = t as WalletBean?
                if (beanWallet?.errno == 0) {
                    binding.tvBalance.text = beanWallet.account?.balance.toString()
                    // currencies arrives as a string; a missing or non-numeric value becomes 0,
                    // e.g. "12" gives 12 and "12a" gives 0.
                    fragment.currencies = beanWallet.currencies?.toIntOrNull() ?: 0
                } else {
                    LogManager.getInstance().writeLog("Charge", "获取用户余额 error:${beanWallet?.errmsg}")
                }
            }
        }

    }
}
