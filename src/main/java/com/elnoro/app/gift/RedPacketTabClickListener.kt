/*
 * Switches between the delay tab and the now tab of the red-packet form. Each click marks its own
 * tab selected and clears the other, so exactly one of the two is selected after any click.
 */
package com.elnoro.app.gift

import android.view.View
import com.elnoro.chat.databinding.DialogRedpacketBinding

class RedPacketTabClickListener: View.OnClickListener {

    private var mType = 0
    private lateinit var _binding: DialogRedpacketBinding

    constructor(_binding: DialogRedpacketBinding, type: Int) {
        this.mType = type
        this._binding = _binding
    }
    override fun onClick(v: View) {
        when (mType) {
            0 -> {
                _binding.tvDelay.isSelected = true
                _binding.tvNow.isSelected = false
            }
            else -> {
                _binding.tvDelay.isSelected = false
                _binding.tvNow.isSelected = true
            }
        }
    }
}
