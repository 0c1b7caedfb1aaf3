/*
 * Shows the age range of the screen dialog's double seek bar in labelText whenever either thumb
 * moves.
 */
package com.elnoro.chat.blindbox.vertical2

import com.elnoro.chat.blindbox.bar.DoubleSeekBar
import com.elnoro.chat.blindbox.databinding.BbDialogScreenBinding

class ScreenSeekBarCallBack(private val safeBinding: BbDialogScreenBinding) :
    DoubleSeekBar.DhdBarCallBack() {
    override fun onRangeChanged(minValue: Int, maxValue: Int) {
        // A position equal to the seek bar's max shows "50+", and any other position shows
        // value+18. For example, 0 and 10 give "18-28", and two equal values give a single label.
        val minStr = if (minValue == safeBinding.seekBar.max) "50+"
        else {
            (minValue + 18).toString()
        }
        val maxStr = if (maxValue == safeBinding.seekBar.max) "50+"
        else (maxValue + 18).toString()
        safeBinding.labelText.text = if (minStr == maxStr) minStr else "$minStr-$maxStr"
    }
    /**
     * Nothing happens when dragging ends. Only onRangeChanged updates the label.
     */
    override fun onRangeFinished(minValue: Int, maxValue: Int) {

    }
}
