/*
 * Sets up the wallet screen: each button gets a WalletClickListener with its own index, wallet
 * info is requested and observed, and a badge follows FirstCharge.firstChargeFlow. Any fragment
 * result reloads the wallet info.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.elnoro.app.charge.first.FirstCharge
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentWalletBinding
import kotlinx.coroutines.flow.collect

class WalletFragment : BaseFragment<MyViewModel, FragmentWalletBinding>() {

    companion object {
        const val code = 0;
    }

    var incomeDescription: String? = ""
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.actionBarView.setBackClick(WalletClickListener(this, 0))
        binding.billEntry.setOnClickListener(WalletClickListener(this, 1))
        binding.chargeButton.setOnClickListener(WalletClickListener(this, 2))
        // The withdraw button is made visible only when getLiveStatus is true; otherwise the
        // layout's own visibility stays, though the listener is still attached.
        if (UserUtils.getLiveStatus()) {
            binding.withdrawButton.visibility = View.VISIBLE
        }
        binding.withdrawButton.setOnClickListener(WalletClickListener(this, 3))
        binding.exchangeButton.setOnClickListener(WalletClickListener(this, 4))
        binding.incomeTip.setOnClickListener(WalletClickListener(this, 5))

        viewModel.loadWalletInfo()
        viewModel.walletInfo.observe(viewLifecycleOwner, FragmentDataObserver(this,binding))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 是否是首次充值
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            FirstCharge.firstChargeFlow.collect { firstCharge ->
                binding?.firstChargeBadge?.isVisible = firstCharge
            }
        }
    }
    /**
     * Reloads wallet info for every result, whatever the request or result code, so the screen
     * refreshes after any presented page returns a result.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        viewModel.loadWalletInfo()
    }
}
