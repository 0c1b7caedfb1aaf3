package com.elnoro.app.gift

import android.app.AlertDialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.GiftInjectHelper
import com.bralefen.bean.AuchorBean
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.network.Request.SecurityPostModelRequest
import com.bralefen.proom.manage.ProomSendManage
import com.elnoro.app.R
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.entity.Option
import com.elnoro.baselibrary.entity.RedPacketControlEntity
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.TimeCalibrationUtils
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.OpenRedPackets
import com.elnoro.baselibrary.view.RedPackets
import com.elnoro.baselibrary.view.RedPacketsList
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.databinding.DialogRedopenBinding
import com.elnoro.chat.databinding.DialogRedpacketBinding
import com.elnoro.chat.entity.entity.CODE_CHARGE
import com.lidroid.xutils.BaseBean
import java.util.LinkedList
import java.util.Queue
import kotlin.jvm.internal.Ref

/**
 * A live room's red packet dialog: the send form (GiftDialogBinder) that pays beans into a packet
 * of several shares, and the open dialog (RedPacketOpenBinder) where a viewer grabs one share,
 * once, after the packet's countdown and with its secret's words tapped, then sees who grabbed
 * what.
 */
class RedPacketDialog {

    var sendBinding: DialogRedpacketBinding? = null
    var openBinding: DialogRedopenBinding? = null

    /** Sends the thank-you gift from the open dialog. */
    var sendManage: ProomSendManage? = null

    /** True while a grab is on its way, so the dialog is not closed under it. */
    var isOpening = false

    /** The server-time listener of the open dialog's countdown. */
    val timerTag = "RedPacketDialog@" + System.identityHashCode(this)

    private var dialog: CustomDialog? = null
    private var packetSecret: String? = null
    private var grabbed = false

    /** Opens the send form of the room [liveId] of the anchor [auchorId]; [success] runs once a packet went out. */
    fun showSend(activity: AppCompatActivity, controlEntity: RedPacketControlEntity, liveId: String, auchorId: String, success: () -> Unit) {
        dialog = CustomDialog.build(activity, R.layout.dialog_redpacket, GiftDialogBinder(this, controlEntity, activity, liveId, auchorId, success))
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .show()
        dialog?.onDismissListener = RedPacketDismissListener(this, 0)
    }

    /** Opens the packet [redPackets] of the room [liveId]; [success] runs once this user holds its share. */
    fun showOpen(activity: AppCompatActivity, redPackets: RedPackets, auchorId: String, auchor: AuchorBean?, liveId: String, success: () -> Unit) {
        packetSecret = redPackets.title
        // The secret's words, shuffled, to be tapped before the packet opens.
        val words = redPackets.title.orEmpty().map { it.toString() }.shuffled()
        val remain: Queue<String> = LinkedList(words)
        val items = Ref.ObjectRef<MutableList<String>>().apply { element = remain.toMutableList() }
        dialog = CustomDialog.build(activity, R.layout.dialog_redopen, RedPacketOpenBinder(
            this, Ref.ObjectRef(), items, activity, redPackets, remain, auchorId, auchor, success, liveId
        )).setAlign(CustomDialog.ALIGN.CENTER).show()
        dialog?.onDismissListener = RedPacketDismissListener(this, 0)
    }

    fun close() {
        TimeCalibrationUtils.removeListener(timerTag)
        val shown = dialog ?: return
        dialog = null
        shown.dismiss()
    }

    fun dismissDialog() = close()

    /** Tip 1: the count, 2: the beans, 3: clearing the level condition already chosen. */
    fun showTips(type: Int, view: View?) {
        val binding = sendBinding ?: return
        when (type) {
            1 -> showToast(binding.etRedNumber.hint?.toString())
            2 -> showToast(binding.etRedMoney.hint?.toString())
            else -> showConfirmDialog(binding.root.context, "等级限制", "取消等级限制？", {
                binding.tvUserLevel.isSelected = false
                binding.tvUserLevel.tag = "0"
                binding.tvUserLevel.setText(R.string.room_red_packet_level)
            })
        }
    }

    /** Lists the level conditions; the one picked becomes the packet's level. */
    fun showLevelOptions(options: List<Option>, index: Int) {
        val binding = sendBinding ?: return
        AlertDialog.Builder(binding.root.context)
            .setItems(options.map { it.name }.toTypedArray()) { _, which -> selectOption(3, options[which]) }
            .show()
    }

    /** Option type 3 is the level condition. */
    fun selectOption(type: Int, option: Option) {
        val binding = sendBinding ?: return
        if (type == 3) {
            binding.tvUserLevel.isSelected = true
            binding.tvUserLevel.tag = option.value.toString()
            binding.tvUserLevel.text = option.name
        }
    }

    /** Switches the broadcast; turned on, the beans are raised to the least a broadcast needs. */
    fun updateBroadcast(selected: Boolean, minAmount: Int) {
        val binding = sendBinding ?: return
        binding.tvBroadcast.isSelected = selected && !binding.tvBroadcast.isSelected
        val amount = binding.etRedMoney.text.toString().toIntOrNull() ?: 0
        if (binding.tvBroadcast.isSelected && amount < minAmount) {
            binding.etRedMoney.setText(minAmount.toString())
        }
    }

    /** Shows or hides the conditions (level, followers only, fans only). */
    fun onHiddenClick(controlEntity: RedPacketControlEntity, binding: DialogRedpacketBinding) {
        val shown = binding.layoutConditions.visibility == View.VISIBLE
        binding.layoutConditions.visibility = if (shown) View.GONE else View.VISIBLE
        binding.tvHidden.tag = if (shown) "" else "shown"
        binding.followOnlyView.setOnClickListener { it.isSelected = !it.isSelected }
        binding.fansOnlyView.setOnClickListener { it.isSelected = !it.isSelected }
    }

    /** The beans the packet holds, as typed. */
    fun updateAmount(binding: DialogRedpacketBinding) {
        val amount = binding.etRedMoney.text.toString().toIntOrNull() ?: 0
        binding.tvTotal.text = if (amount > 0) "${amount}豆" else ""
    }

    /** Keeps the form above the soft keyboard. */
    fun onKeyboardHeightChanged(binding: DialogRedpacketBinding, controlEntity: RedPacketControlEntity, height: Int) {
        binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, height)
    }

    fun onSendViewCreated() {
        sendBinding?.etRedNumber?.requestFocus()
    }

    /** The form's send button: checks what was typed (RedPacketSendClickListener), then sends. */
    fun sendRedPacket(activity: AppCompatActivity, binding: DialogRedpacketBinding, controlEntity: RedPacketControlEntity, liveId: String, auchorId: String, success: () -> Unit) {
        RedPacketSendClickListener(binding, controlEntity, activity, this, liveId, auchorId, success).onClick(binding.btnSend)
    }

    /** Pays [amount] beans into a packet of [num] shares in the room [liveId]; a sender short of beans goes to recharge. */
    fun sendRedPacket(
        activity: AppCompatActivity, liveId: String, auchorId: String, num: String, amount: String, secret: String,
        broadcast: Boolean, fansUid: String, followUid: String, level: String, delay: Int, callback: (Boolean) -> Unit
    ) {
        sendBinding?.btnSend?.isEnabled = false
        val request = SecurityPostModelRequest<BaseBean>(HttpConstant.LIVE.redPacketSend, object : ModelRequestListener<BaseBean> {
            override fun onResponse(response: BaseBean?) {
                sendBinding?.btnSend?.isEnabled = true
                showToast("红包发送成功")
                callback(true)
            }

            override fun onAsyncResponse(bean: BaseBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, msg: String?, response: BaseBean?) {
                sendBinding?.btnSend?.isEnabled = true
                if (errno == CODE_CHARGE) GiftInjectHelper.gotoChargeActivity(activity, e?.data) else showToast(msg)
                callback(false)
            }
        })
        request.addSecurityPostParameter("live_id", liveId)
        request.addSecurityPostParameter("anchor_id", auchorId)
        request.addSecurityPostParameter("num", num)
        request.addSecurityPostParameter("amount", amount)
        request.addSecurityPostParameter("secret", secret)
        request.addSecurityPostParameter("broadcast", if (broadcast) "1" else "0")
        request.addSecurityPostParameter("fans_uid", fansUid)
        request.addSecurityPostParameter("follow_uid", followUid)
        request.addSecurityPostParameter("level", level)
        request.addSecurityPostParameter("delay", delay.toString())
        HttpClient.addRequest(request)
    }

    /** Ms left until the packet [code] opens; at 0 the open button works. */
    fun startCountdown(remaining: Long, code: String?) {
        val binding = openBinding ?: return
        if (grabbed) return
        if (remaining > 0) {
            val seconds = (remaining + 999) / 1000
            binding.viewRedopen.tvCountdown.text = String.format("%02d:%02d后开抢", seconds / 60, seconds % 60)
            binding.viewRedopen.btnOpen.isEnabled = false
        } else {
            TimeCalibrationUtils.removeListener(timerTag)
            binding.viewRedopen.tvCountdown.text = ""
            binding.viewRedopen.btnOpen.isEnabled = true
        }
    }

    /** Grabs this user's share of [redPackets]; the secret's words must all be tapped first. */
    fun grabRedPacket(
        activity: AppCompatActivity, binding: DialogRedopenBinding, redPackets: RedPackets, randomRemain: Queue<String>,
        auchorId: String, auchor: AuchorBean?, success: () -> Unit
    ) {
        if (randomRemain.isNotEmpty()) {
            showToast("请先依次点完红包口令")
            return
        }
        isOpening = true
        binding.viewRedopen.btnOpen.isEnabled = false
        val request = SecurityPostModelRequest<BaseBean>(HttpConstant.LIVE.redPacketGrab, object : ModelRequestListener<BaseBean> {
            override fun onResponse(response: BaseBean?) {
                isOpening = false
                val opened = GsonUtils.fromJson(response?.data ?: "{}", OpenRedPackets::class.java)
                showResult(binding, "抢到${opened?.amount ?: 0}豆")
                opened?.easy_gift?.let { gift ->
                    binding.layoutReward.root.visibility = View.VISIBLE
                    binding.layoutReward.tvGiftName.text = gift.name
                    binding.layoutReward.btnSend.tag = gift
                    binding.layoutReward.btnSend.setOnClickListener(
                        RedPacketOpenClickListener(auchor, activity, auchorId, binding, this@RedPacketDialog, redPackets.live_id.toString())
                    )
                }
                success()
                requestRecords(redPackets.code ?: "", 0)
            }

            override fun onAsyncResponse(bean: BaseBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, msg: String?, response: BaseBean?) {
                isOpening = false
                showToast(msg)
                // Grabbed before: this user's share is taken, so the packet counts as opened here.
                if (errno == 4502) {
                    showResult(binding, msg ?: "")
                    success()
                } else {
                    binding.viewRedopen.btnOpen.isEnabled = true
                }
            }
        })
        request.addSecurityPostParameter("code", redPackets.code ?: "")
        request.addSecurityPostParameter("live_id", redPackets.live_id?.toString() ?: "")
        request.addSecurityPostParameter("secret", packetSecret ?: "")
        HttpClient.addRequest(request)
    }

    private fun showResult(binding: DialogRedopenBinding, text: String) {
        grabbed = true
        TimeCalibrationUtils.removeListener(timerTag)
        binding.viewRedopen.clContent.visibility = View.GONE
        binding.viewRedresult.tvResult.text = text
        binding.viewRedresult.clTip.visibility = View.VISIBLE
    }

    /** Who grabbed what of the packet [code]. */
    fun requestRecords(code: String, page: Int) {
        if (code.isEmpty()) return
        val request = SecurityPostModelRequest<RedPacketsList>(HttpConstant.LIVE.redPacketRecords, object : ModelRequestListener<RedPacketsList> {
            override fun onResponse(response: RedPacketsList?) {
                openBinding?.viewRecord?.recyclerView?.updateData(response?.list, page == 0)
            }

            override fun onAsyncResponse(bean: RedPacketsList?) {}

            override fun onFailure(e: HttpError?, errno: Int, msg: String?, response: RedPacketsList?) {}
        })
        request.addSecurityPostParameter("code", code)
        request.addSecurityPostParameter("page", page.toString())
        HttpClient.addRequest(request)
    }

    /** Follows the anchor from the result; the follow button then goes. */
    fun followAuchor(activity: AppCompatActivity, auchor: AuchorBean?, auchorId: String, binding: DialogRedopenBinding, liveId: String) {
        FollowUtils.instance.addFollow(auchorId, liveId, "red_packet", success = { _, msg ->
            showToast(msg)
            binding.viewRedresult.tvFollow.visibility = View.GONE
        }, requestError = { _, msg -> showToast(msg) })
    }

    /** The anchor's card, over the closed dialog. */
    fun openHomepage(activity: AppCompatActivity, auchorId: String, binding: DialogRedopenBinding) {
        close()
        MiniUserInfoUtils.showUserInfo(activity, auchorId, "", auchorId)
    }
}
