/*
 * Base fragment for call screens that ties a CallViewModel's toast and charge-countdown flows to
 * the UI. While resumed, initView collects toasts to show them and collects countdown values to
 * update the charge banner, sliding it in when seconds remain and out when the value is null or
 * zero. The recharge button clears the countdown on success, and onDestroy clears the model once.
 */
package com.elnoro.chat.callcommon

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.callcommon.databinding.CcChargeItemBinding
import kotlinx.coroutines.flow.collect

abstract class CallFragment<VM : BaseViewModel, VB : ViewBinding> : BaseFragment<VM, VB>() {
    /**
     * When this is null, no flow is collected and a recharge does not touch any model.
     */
    abstract val callModel: CallViewModel?
    var chargeBinding: CcChargeItemBinding? = null
    override fun initView(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launchWhenResumed {
            callModel?.toastFlow?.collect {
                ToastExt.toast(it)
            }
        }
        lifecycleScope.launchWhenResumed {
            callModel?.callChargeFlow?.collect {
                log("callChargeFlow:$it")
                chargeBinding?.tvCountdown?.text="通话将在${it}秒后断开"
                // Null or 0 hides the banner by shifting it left by its full width.
                if (it==null||it==0){
                    chargeBinding?.ccListLayout?.animate()?.translationX((chargeBinding?.ccListLayout?.width?:dp2px(
                        187)).toFloat() * -1)?.setDuration(500)?.start()
                }else{
                    // Made visible first, then it slides to -1dp so it sits at its laid-out place.
                    chargeBinding?.ccListLayout?.visibility = View.VISIBLE
                    chargeBinding?.ccListLayout?.animate()?.translationX(dp2px(1) * -1f)?.setDuration(500)?.start()
                }
            }
        }
        binding?.apply {
            // chargeBinding is set only if the layout includes cc_charge_item, so otherwise every
            // banner update does nothing.
            root.findViewById<View>(R.id.cc_charge_item)?.let { chargeItem ->
                chargeBinding=CcChargeItemBinding.bind(chargeItem)
                chargeBinding?.tvCharge?.setOnClickListener {
                    Tracker.onClick(it)
                    CallApp.callInterface
                        .openRecharge({
                            // On success, stopping the job and posting null makes the collector
                            // above hide the banner.
                            callModel?.let { model ->
                                model.callChargeJob?.cancel()
                                model.callChargeFlow.post(null)
                            }
                        },{
                            this@apply.log("充值失败")
                        })
                }

                // 布局完成后将充值提示移到可见区域之外
                lifecycleScope.launchWhenResumed {
                    // Waiting for layout gives the width used by the 1ms slide off screen.
                    chargeBinding?.ccListLayout?.awaitLayout()
                    chargeBinding?.ccListLayout
                        ?.animate()
                        ?.translationX((chargeBinding?.ccListLayout?.width?:dp2px(
                            187)).toFloat() * -1)
                        ?.setDuration(1)
                        ?.start()
                }
            }
        }
    }
    override fun onDestroy() {
        // The isCleared check keeps onCleared from running twice.
        callModel?.run { if (!isCleared) { onCleared() } }
        super.onDestroy()
    }
}
