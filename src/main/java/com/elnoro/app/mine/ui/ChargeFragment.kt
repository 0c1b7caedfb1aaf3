package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.elnoro.app.mine.adapter.ItemchargeAdapter
import com.elnoro.app.mine.utils.MiniChargeUtils
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentPaymentBinding

/**
 * The recharge screen: the balance, the amounts offered and the Alipay and WeChat Pay buttons; a
 * typed amount wins over the selected one.
 */
class ChargeFragment : BaseFragment<MyViewModel, FragmentPaymentBinding>() {

    private val chargeAdapter = ItemchargeAdapter()

    var currencies = 0

    val trackEventId = "charge_pay_ck"

    val payTypeKey = "charge_pay_ck___paytype"

    fun getChargeAdapter() = chargeAdapter

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.actionBar.setBackClick(ChargeNavClickListener(this, 0))
        binding.tvHelp.setOnClickListener(ChargeNavClickListener(this, 1))
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = chargeAdapter
        chargeAdapter.setOnItemClickListener { _, _, position ->
            binding.etMoney.setText("")
            chargeAdapter.selectedPosition = position
            chargeAdapter.notifyDataSetChanged()
            binding.tvDescribe.text = getString(
                com.bralefen.R.string.payment_describe, chargeAdapter.getItem(position).amount
            )
        }
        binding.llAliPay.setOnClickListener(PayChannelClickListener(this, binding, 0))
        binding.llWxPay.setOnClickListener(PayChannelClickListener(this, binding, 1))

        viewModel.chargeList.observe(viewLifecycleOwner, ChargeDataObserver(this, binding))
        viewModel.walletInfo.observe(viewLifecycleOwner, ChargeDataObserver(binding, this))
        viewModel.loadChargeList()
        viewModel.loadWalletInfo()
    }

    /** A payment went through: the balance is read again. */
    fun onCharged() {
        viewModel.loadWalletInfo()
        MiniChargeUtils.onChargeResult(true)
    }

    override fun onDestroy() {
        // Closed without a payment: whoever opened the screen for one hears of it.
        MiniChargeUtils.onChargeResult(false)
        super.onDestroy()
    }
}
