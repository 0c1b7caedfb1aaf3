/*
 * Binds the view used to open one received red packet. It wires the open button to grabRedPacket
 * and builds the password chip list from randomRemain. It also shows the sender, the amount and
 * the one entry condition, and sets up the follow, homepage and record actions. pwdAdapter and
 * items are Ref holders shared with the caller, so the caller sees the adapter created here and
 * the latest list. Finally it disables the open button, registers a time-calibration listener and
 * starts the countdown and the first record request.
 */
package com.elnoro.app.gift

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.bean.AuchorBean
import com.elnoro.app.adapter.RedrecordAdapter
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.TimeCalibrationUtils
import com.elnoro.baselibrary.utils.dpToPx
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.view.RedPackets
import com.elnoro.chat.databinding.DialogRedopenBinding
import java.util.Queue
import kotlin.jvm.internal.Ref

class RedPacketOpenBinder(
    private val redPacketDialog: RedPacketDialog,
    private val pwdAdapter: Ref.ObjectRef<RedPacketPwdAdapter?>,
    private val items: Ref.ObjectRef<MutableList<String>>,
    private val activity: AppCompatActivity,
    private val redPackets: RedPackets,
    private val randomRemain: Queue<String>,
    private val auchorId: String,
    private val auchor: AuchorBean?,
    private val success: () -> Unit,
    private val liveId: String
) : CustomDialog.OnBindView {

    @SuppressLint("SetTextI18n")
    override fun onBind(dialog: CustomDialog, contentView: View) {
        val binding = DialogRedopenBinding.bind(contentView)
        redPacketDialog.openBinding = binding
        binding.ivClose.setOnClickListener(RedPacketClickListener(redPacketDialog, 2))
        binding.viewRedopen.btnOpen.setOnClickListener {
            redPacketDialog.grabRedPacket(activity, binding, redPackets, randomRemain, auchorId, auchor, success)
        }
        val listener = object : RedPacketPwdAdapter.Listener {
            override fun onItemClick(position: Int, item: String) {
                // Tapping a chip removes that value from the queue, then resubmits a fresh copy;
                // e.g. [a, b, c] and a tap on b give [a, c].
                randomRemain.remove(item)
                items.element = randomRemain.toMutableList()
                pwdAdapter.element?.submitList(items.element)
            }
        }
        // Stored in the shared Ref before anything calls submitList through it.
        pwdAdapter.element = RedPacketPwdAdapter(listener)

        binding.viewRedopen.rvPassword.adapter = pwdAdapter.element
        binding.viewRedopen.rvPassword.layoutManager =
            LinearLayoutManager(binding.viewRedopen.rvPassword.context, RecyclerView.HORIZONTAL, false)
        // Puts 2dp of space to the right of each horizontal chip.
        val space = dpToPx(2)
        binding.viewRedopen.rvPassword.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.right = space
                }
            }
        )
        // Shows the password list the caller had placed in items before binding.
        pwdAdapter.element?.submitList(items.element)

        binding.viewRedopen.clContent.visibility = View.VISIBLE
        binding.viewRedopen.ivUserHead.loadImage(activity, redPackets.avatar ?: "")
        binding.viewRedopen.tvNickname.text = redPackets.nickname
        // A null amount is shown as "0".
        binding.viewRedopen.tvAmount.text = (redPackets.amount ?: 0L).toString()
        val needFollow = redPackets.need_follow
        val userLevel = redPackets.user_level
        val needReward = redPackets.need_reward
        // Only the first matching condition is shown, e.g. a non-empty need_follow together with
        // user_level 5 shows only the follow condition.
        when {
            needFollow?.isNotEmpty() == true -> {
                binding.viewRedopen.tvCondition.text = "参与条件：关注主播"
            }
            // Read as (userLevel ?: 0) > 0, so a null level counts as 0 and falls through.
            userLevel?:0 > 0 -> {
                binding.viewRedopen.tvCondition.text = "参与条件：用户等级达到${redPackets.user_level}"
            }
            needReward?.isNotEmpty() == true -> {
                binding.viewRedopen.tvCondition.text = "参与条件：最近2个月打赏过主播"
            }
            else -> {
                binding.viewRedopen.tvCondition.text = ""
            }
        }

        // The result tip starts hidden each time the view is bound.
        binding.viewRedresult.clTip.visibility = View.GONE
        binding.viewRedresult.tvFollow.setOnClickListener {
            redPacketDialog.followAuchor(activity, auchor, auchorId, binding, liveId)
        }
        binding.viewRedresult.tvHomepage.setOnClickListener {
            redPacketDialog.openHomepage(activity, auchorId, binding)
        }

        // Refresh and load-more are turned off, and every record request uses page 0 with the
        // packet code, or an empty string when the code is null.
        binding.viewRecord.recyclerView.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setAdapter(RedrecordAdapter())
            setOnRefreshLoadMoreListener {
                redPacketDialog.requestRecords(redPackets.code ?: "", 0)
            }
        }
        // Restart the countdown whenever the server time gets calibrated
        TimeCalibrationUtils.listeners[redPacketDialog.timerTag] = TimeCalibrationUtils.ServerTimeListener {
            redPacketDialog.startCountdown(
                TimeCalibrationUtils.calibrate(redPackets.sync_time, redPackets.countdown),
                redPackets.code
            )
        }
        // The open button is disabled before the countdown starts and records are first requested.
        binding.viewRedopen.btnOpen.isEnabled = false
        redPacketDialog.startCountdown(TimeCalibrationUtils.calibrate(redPackets.sync_time, redPackets.countdown), redPackets.code)
        redPacketDialog.requestRecords(redPackets.code ?: "", 0)
    }
}
