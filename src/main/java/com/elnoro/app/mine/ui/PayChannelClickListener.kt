/*
 * Starts a payment from the charge page: type 0 calls PayUtils.payAli and any other type calls
 * PayUtils.payWx. Both first report the click and send a track event tagged with the channel name,
 * then choose the amount and pass it, together with a result listener that also gets that amount,
 * to the payment call.
 */
package com.elnoro.app.mine.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.utils.PayUtils
import com.elnoro.chat.databinding.FragmentPaymentBinding
import com.elnoro.chat.ld.LdElnoro

class PayChannelClickListener(
    private val fragment: ChargeFragment,
    private val binding: FragmentPaymentBinding,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                Tracker.onClick(view) // ali pay
                LdElnoro.trackEvent(fragment.requireContext(),
                    fragment.trackEventId, mapOf(fragment.payTypeKey to "支付宝(安卓)"))
                val stringMoney:String = binding.etMoney.text.toString()
                // A typed amount wins over the selected list item; e.g. an empty field with 30
                // selected pays "30", while a typed 50 pays "50" whatever is selected.
                val money = if (stringMoney.isEmpty()) fragment.getChargeAdapter().getSelectedAmount() else stringMoney
                // The fragment's activity must be an AppCompatActivity, otherwise the cast throws.
                PayUtils.payAli(fragment.requireActivity() as AppCompatActivity,
                    money, ChargeFragmentAliPayListener(fragment,money)
                )

            }
            else -> {
                Tracker.onClick(view) // wx pay
                LdElnoro.trackEvent(fragment.requireContext(),
                    fragment.trackEventId, mapOf(fragment.payTypeKey to "微信支付(安卓)"))
                val stringMoney:String = binding.etMoney.text.toString()
                // Uses the same amount rule as the payAli branch, with the text passed unchanged.
                val money = if (stringMoney.isEmpty()) fragment.getChargeAdapter().getSelectedAmount() else stringMoney
                PayUtils.payWx(fragment.requireActivity() as AppCompatActivity,
                    money, ChargeFragmentWxPayListener(fragment,money)
                )
            }
        }
    }
}
