package com.elnoro.app.room.live.prepare

import android.view.View
import com.elnoro.chat.databinding.FragmentLivePrepareBinding

/**
 * The video room's camera buttons: 0 turns the camera off or back on (its button selected while
 * off), 1 switches between the front and back camera (the flip button selected on the back one).
 */
class LivePrepareBindingClickListener(
    val fragment: LivePrepareFragment,
    val binding: FragmentLivePrepareBinding,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                binding.livePrepareCamera.isSelected = !binding.livePrepareCamera.isSelected
                if (binding.livePrepareCamera.isSelected) fragment.listener?.stopPlayback() else fragment.listener?.startPlayback()
            }
            1 -> {
                binding.livePrepareFlip.isSelected = !binding.livePrepareFlip.isSelected
                fragment.listener?.switchCamera()
            }
        }
    }
}
