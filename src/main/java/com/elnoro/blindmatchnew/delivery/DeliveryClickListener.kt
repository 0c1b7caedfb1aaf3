package com.elnoro.blindmatchnew.delivery

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The delivery page's taps by index: 0 back, 1 image tab, 2 video tab, 3 audio tab, 4 text tab,
 * 5 submit (after a success page, "继续投递" starts a new box of the same type).
 */
class DeliveryClickListener(private val fragment: DeliveryFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> fragment.requireActivity().onBackPressed()
            1 -> fragment.switchDeliveryType(DeliveryFragment.DeliveryType.image)
            2 -> fragment.switchDeliveryType(DeliveryFragment.DeliveryType.video)
            3 -> fragment.switchDeliveryType(DeliveryFragment.DeliveryType.audio)
            4 -> fragment.switchDeliveryType(DeliveryFragment.DeliveryType.text)
            else -> if (fragment.successFragment != null) {
                fragment.binding?.contentGroup?.visibility = View.VISIBLE
                fragment.binding?.titleText?.text = "投递"
                fragment.switchDeliveryType(fragment.deliveryType)
            } else {
                fragment.lifecycleScope.launch { fragment.submitDeliveryAndShowResult(this) }
            }
        }
    }
}
