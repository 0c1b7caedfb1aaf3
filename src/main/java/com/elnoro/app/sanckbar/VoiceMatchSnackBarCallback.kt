/*
 * Ties a top snackbar's life to a coroutine scope kept in a shared reference: onShown creates the
 * scope and starts a cancel watch plus a once-per-second countdown on the accept text, and
 * onDismissed cancels and clears it. The caller's Ref is what lets the two callbacks share one
 * scope.
 */
package com.elnoro.app.sanckbar

import com.bralefen.utils.LivingLog
import com.elnoro.chat.databinding.VoiceMatchTopSnapBinding
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 语音匹配推送弹窗的显示/消失回调：显示时开始倒计时，消失时取消协程
 */
class VoiceMatchSnackBarCallback(
    private val scopeRef: Ref.ObjectRef<CoroutineScope?>,
    private val callMsg: CallMsgEntity,
    private val bar: TopSnackBar,
    private val seconds: Int,
    private val binding: VoiceMatchTopSnapBinding
) : BaseTransientBottomBar.BaseCallback<TopSnackBar>() {
    override fun onDismissed(transientBottomBar: TopSnackBar?, event: Int) {
        LivingLog.d("TopSnackBarUtils", "snackBar callback onDismissed:$event")
        // If the bar is dismissed before onShown ran, element is null and nothing is cancelled.
        scopeRef.element?.cancel("snakBar has dimissed")
        scopeRef.element = null

    }

    override fun onShown(transientBottomBar: TopSnackBar?) {
        LivingLog.d("TopSnackBarUtils", "snackBar callback onShown")
        // SupervisorJob keeps a failing cancel watch from cancelling the countdown; Main is used
        // because the countdown writes views.
        scopeRef.element = CoroutineScope(SupervisorJob() + Dispatchers.Main).apply {
            launch {
                CallCancelWatcher(callMsg, bar).watch()

            }
        }
        // Launched in the scope just created, so dismissal cancels it together with the watcher.
        scopeRef.element?.launch {
            // 倒计时
            var countDownNumber = seconds
            binding.firstText.text = "接受(${countDownNumber})"
            if (!isActive) return@launch
            delay(1000)
            // For seconds = 3 the text shows 3, 2, 1, 0 a second apart; at -1 dismiss(3) is
            // called. The loop has no exit of its own and ends only when the scope is cancelled.
            while (true) {
                countDownNumber--
                if (countDownNumber < 0) {
                    bar.dismiss(3)
                } else {
                    binding.firstText.text = "接受(${countDownNumber})"
                }
                if (!isActive) return@launch
                delay(1000)
            }
        }
    }
}
