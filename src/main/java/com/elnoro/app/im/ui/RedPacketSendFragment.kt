/*
 * Lets the user enter a whole-number red-packet amount for one chat peer, checks it on every
 * keystroke, confirms it in a dialog and hands the send to RedPacketViewModel. initView reads the
 * peer id from the fragment arguments and wires the amount watcher, the Send button and the
 * confirm dialog. The confirm callback calls sendRedPacket. initData collects the view model's
 * sendRedpacketFlow and closes the fragment when a success message arrives.
 */
package com.elnoro.app.im.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.addTextWatcher
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.databinding.FragmentRedpacketsendBinding
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.flow.collect

class RedPacketSendFragment : BaseFragment<RedPacketViewModel, FragmentRedpacketsendBinding>() {

    private var uid: String = ""
    private var sessionType = SessionTypeEnum.P2P

    override fun initView(view: View, savedInstanceState: Bundle?) {
        uid = arguments?.getString("accountId", "") ?: ""
        sessionType = SessionTypeEnum.typeOfValue(
            arguments?.getInt("sessionType") ?: SessionTypeEnum.P2P.value
        )

        // With no peer id there is no target for the request, so the fragment closes before any
        // listeners are set up.
        if (uid.isEmpty()) {
            showToast("对方id为空")
            pop()
            return
        }

        binding?.let {
            it.toolbar.setBackClick {
                pop()
            }

            // Each edit recomputes the preview and the Send state: "250" shows 250 and enables
            // Send at full opacity, while an empty field shows 0 and dims a disabled Send to half
            // opacity.
            it.etRedMoney.addTextWatcher(onTextChanged = { text, _, _, _ ->
                if (text.isNullOrEmpty()) {
                    it.tvRedMoney.text = "0"
                    it.tvSend.isEnabled = false
                    it.tvSend.alpha = 0.5f
                } else {
                    // Text that is not a positive integer is parsed as 0, so "0" or "-5" clears
                    // the field and disables Send.
                    if ((text.toString().toIntOrNull() ?: 0) <= 0) {
                        it.tvRedMoney.text = "0"
                        it.etRedMoney.setText("")
                        it.tvSend.isEnabled = false
                        it.tvSend.alpha = 0.5f
                    } else {
                        it.tvRedMoney.text = (text.toString().toIntOrNull() ?: 0).toString()
                        it.tvSend.isEnabled = true
                        it.tvSend.alpha = 1f
                    }
                }

                if ((text.toString().toIntOrNull() ?: 0) > 1000000) {
                    showToast("红包金额上限100万豆")
                    it.etRedMoney.setText("1000000")
                    it.etRedMoney.setSelection(it.etRedMoney.length())
                }
            })
            // The dialog shows the amount from the preview text, and no request is made until the
            // user confirms it.
            it.tvSend.setOnClickListener { _ ->
                val integer = it.etRedMoney.text.toString().toIntOrNull()
                if (integer ?: 0 <= 0) {
                    showToast("红包金额不能为0")
                    return@setOnClickListener
                }
                showConfirmDialog(requireContext(), "确认发送红包吗", "红包金额：${it.tvRedMoney.text}豆", {
                    sendRedPacket()
                })
            }

            // Opens the keyboard on the amount field after a 300 ms delay.
            InputMethodUtils.showSoftInput(this, it.etRedMoney, 300L)
        }
    }

    fun sendRedPacket() {
        logD(this, "发送红包：${binding?.etRedMoney?.text}")
        // Passes tvSend so the view model can disable it while the request runs; an empty title is
        // replaced by a default in the view model.
        viewModel.sendRedpacket(requireContext(), binding?.tvSend, uid, binding?.etRedMoney?.text.toString(), binding?.etRedTitle?.text.toString())
    }

    override fun initData() {
        // Any value from sendRedpacketFlow closes the screen; the message string itself is
        // ignored.
        lifecycleScope.launchWhenResumed {
            viewModel.sendRedpacketFlow.collect{
                pop()
            }
        }
    }

}
