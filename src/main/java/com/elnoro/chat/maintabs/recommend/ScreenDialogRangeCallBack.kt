/*
 * Updates the screen dialog's label with the age range picked on the double seek bar.
 */
package com.elnoro.chat.maintabs.recommend

import com.elnoro.chat.blindbox.bar.DoubleSeekBar
import com.elnoro.chat.blindbox.databinding.BbDialogScreenBinding

class ScreenDialogRangeCallBack(private val binding: BbDialogScreenBinding) : DoubleSeekBar.DhdBarCallBack() {
    override fun onRangeChanged(low: Int, high: Int) {
        // Progress is shifted by 18, and the bar's max reads as "50+". For example, 0 and 7 give
        // "18-25", and equal ends show one value.
        val left = if (low == binding.seekBar.max) "50+" else "${low + 18}"
        val right = if (high == binding.seekBar.max) "50+" else "${high + 18}"
        binding.labelText.text = if (left != right) "$left-$right" else left
    }

    override fun onRangeFinished(low: Int, high: Int) {

    }
}
