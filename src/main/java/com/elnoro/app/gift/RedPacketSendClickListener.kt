/*
 * Validates the red packet form when its send button is tapped, then either sends the packet or
 * asks for confirmation first. The checks run in a fixed order and stop at the first failure with
 * a toast: count range, amount minimum and maximum, multiple of ten, passphrase length, broadcast
 * threshold and grab mode. Amount failures also rewrite the amount field, so the next tap submits
 * the corrected value.
 */
package com.elnoro.app.gift

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.entity.RedPacketControlEntity
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.databinding.DialogRedpacketBinding
import com.netease.biz_live.yunxin.live.audience.utils.StringUtils

class RedPacketSendClickListener(
    val binding: DialogRedpacketBinding,
    val controlEntity: RedPacketControlEntity,
    val activity: AppCompatActivity,
    val dialog: RedPacketDialog,
    val liveId: String,
    val auchorId: String,
    val success: () -> Unit,
) : View.OnClickListener {

    override fun onClick(v: View) {
        Tracker.onClick(v)
        // Blank or non-numeric input becomes 0, which fails the range check whenever the minimum
        // is above 0.
        val num = binding.etRedNumber.text.toString().toIntOrNull() ?: 0
        if (num < controlEntity.num.min || num > controlEntity.num.max) {
            showToast("请填写红包个数${controlEntity.num.min}-${controlEntity.num.max}")
            return
        }
        val amount = binding.etRedMoney.text.toString().toIntOrNull() ?: 0
        if (amount < controlEntity.amount.min) {
            showToast("请填写龙豆数量，最低${controlEntity.amount.min}豆")
            // The field is reset to the limit and the cursor moved to its end; the maximum check
            // and the rounding below do the same.
            binding.etRedMoney.setText(controlEntity.amount.min.toString())
            binding.etRedMoney.setSelection(binding.etRedMoney.text.length)
            return
        }
        if (amount > controlEntity.amount.max) {
            showToast("龙豆数量最高${controlEntity.amount.max}")
            binding.etRedMoney.setText(controlEntity.amount.max.toString())
            binding.etRedMoney.setSelection(binding.etRedMoney.text.length)
            return
        }
        // The amount must be a multiple of 10; round it down otherwise
        if (amount % 10 != 0) {
            showToast("请输入10的整数倍，最低${controlEntity.amount.min}豆")
            // Rounds down by integer division; for example, 1234 becomes 123 * 10 = 1230.
            binding.etRedMoney.setText(((amount / 10) * 10).toString())
            binding.etRedMoney.setSelection(binding.etRedMoney.text.length)
            return
        }
        val secret = binding.etRedPassword.text.toString().trim()
        // An empty passphrase is allowed; only one to three characters after trimming are
        // rejected.
        if (secret.length in 1..3) {
            showToast("红包口令至少4个字")
            return
        }
        if (binding.tvBroadcast.isSelected && amount < controlEntity.broadcast.min_amount) {
            showToast("红包金额超过${controlEntity.broadcast.min_amount}豆才能开启")
            return
        }
        if (!binding.tvDelay.isSelected && !binding.tvNow.isSelected) {
            showToast("请选择抢红包方式")
            return
        }
        // If both modes are selected, the delay from the control entity is used; the immediate
        // mode alone gives 0.
        val delay = if (binding.tvDelay.isSelected) controlEntity.delay else 0
        // alerts must hold at least one entry. An amount at or above its threshold opens a confirm
        // dialog whose listener receives the checked values and the binding, and smaller amounts
        // are sent right away.
        if (amount >= controlEntity.amount.alerts[0].amount) {
            showConfirmDialog(activity, controlEntity.amount.alerts[0].title, "设置的龙豆已经超过" + StringUtils.getAudienceCount(controlEntity.amount.alerts[0].amount), RedPacketConfirmListener(
                dialog, activity, liveId, auchorId, num, amount, secret, binding, delay, success))
        } else {
            // Fans-only and follow-only each pass auchorId when selected and an empty string
            // otherwise, and the level comes from the level view's tag.
            dialog.sendRedPacket(activity, liveId, auchorId, num.toString(), amount.toString(), secret, binding.tvBroadcast.isSelected, if (binding.fansOnlyView.isSelected) auchorId else "", if (binding.followOnlyView.isSelected) auchorId else "", binding.tvUserLevel.tag.toString(), delay, RedPacketGetRedPacketCallback(success, dialog))
        }
    }
}
