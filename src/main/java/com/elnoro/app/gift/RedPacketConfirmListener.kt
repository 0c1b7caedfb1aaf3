/*
 * Sends the packet once the large-amount confirmation is accepted. Count, beans, secret and delay
 * are fixed when the listener is built, while broadcast, fans-only, follow-only and level are read
 * from the form at the moment of sending.
 */
package com.elnoro.app.gift

import androidx.appcompat.app.AppCompatActivity
import com.elnoro.chat.databinding.DialogRedpacketBinding

/** A large packet confirmed: sends it with the form's choices. */
class RedPacketConfirmListener(
    private val dialog: RedPacketDialog,
    private val activity: AppCompatActivity,
    private val liveId: String,
    private val auchorId: String,
    private val num: Int,
    private val amount: Int,
    private val secret: String,
    private val binding: DialogRedpacketBinding,
    private val delay: Int,
    private val success: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Fans-only and follow-only send the anchor id, or an empty string when off; the level is
        // the tag that selectOption or clearing ("0") set.
        dialog.sendRedPacket(
            activity, liveId, auchorId, num.toString(), amount.toString(), secret, binding.tvBroadcast.isSelected,
            if (binding.fansOnlyView.isSelected) auchorId else "", if (binding.followOnlyView.isSelected) auchorId else "",
            binding.tvUserLevel.tag.toString(), delay, RedPacketGetRedPacketCallback(success, dialog)
        )
    }
}
