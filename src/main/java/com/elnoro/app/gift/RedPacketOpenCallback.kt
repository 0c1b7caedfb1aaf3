/*
 * Reacts to the outcome of a thank-you gift sent from the red-packet open dialog by changing only
 * the reward row. A success shows a toast and hides the row. A failure shows the server's message
 * and turns the send button back on. The start and countdown callbacks do nothing.
 */
package com.elnoro.app.gift

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.detail.gift.model.GiftModel
import com.bralefen.proom.manage.ProomSendManage
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.databinding.DialogRedopenBinding

/** The thank-you gift sent from a red packet: sent, the reward row goes; failed, it can be tried again. */
class RedPacketOpenCallback(
    private val dialog: RedPacketDialog,
    private val binding: DialogRedopenBinding,
    private val activity: AppCompatActivity,
) : ProomSendManage.OnProomSendListener {
    override fun onBeginSend() {}

    override fun onSendCountDown(lastSend: Boolean) {}

    override fun onSendSuccess(giftBean: GiftModel, balance: Long, temp: GiftModel, receiverCount: Int) {
        showToast("送礼成功")
        // Hiding the whole row takes the send button out of view, so the same reward cannot be
        // sent again.
        binding.layoutReward.root.visibility = View.GONE
    }

    override fun onSendFail(giftid: String, error: Int, errMsg: String, guard_uid: String, available_cash_type: String) {
        showToast(errMsg)
        // Turning the button back on lets the user repeat the send after the failure.
        binding.layoutReward.btnSend.isEnabled = true
    }
}
