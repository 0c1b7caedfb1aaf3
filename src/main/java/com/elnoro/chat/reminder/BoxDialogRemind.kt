/*
 * Shows the blind-box popup as a reminder, but only while the main activity is on the mine tab and
 * not the chat tab. show() fetches one blind-box item from the service, using the say-hi history
 * as input. It then suspends the caller until the popup is dismissed, or until it is clear that no
 * popup will appear. The MMKV flag "BlindMatch_OPEN" limits the popup to one appearance. Three
 * paths can resume the caller: the dismiss callback, the null-result branch and the cancellation
 * handler. An AtomicBoolean makes sure only the first of them resumes it.
 */
package com.elnoro.chat.reminder

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.App
import com.elnoro.app.mine.utils.BoxRemindItemBinder
import com.elnoro.app.mine.utils.DismissContinuationListener
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.blindmatchnew.open.sayhi.SayHiHistory
import com.elnoro.chat.entity.activity.ActivityServiceCreator
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.blindmatchnew.open.list.toBlindListItem
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 开盲盒 弹窗
 **/
class BoxDialogRemind : RemindItem(priority = 2) {

    override fun canShow(): Boolean {
        // If there is no main activity, both elvis fallbacks give false, so the reminder cannot
        // show.
        return !(App.instance.mainActivity()?.isChatTab() ?: false)
                && (App.instance.mainActivity()?.isMineTab() ?: false)
    }

    override suspend fun show() {

        // With no current activity, show returns at once without suspending.
        val currentActivity: AppCompatActivity = App.instance.getWeakCurrentActivity<AppCompatActivity>() ?: return
        // The continuation must be resumed exactly once; a second resume throws
        // IllegalStateException, which is why every resume path goes through the resumed flag.
        suspendCoroutine<Unit> { cont ->
            val activity: AppCompatActivity = currentActivity
            val resumed = AtomicBoolean(false)
            // The work runs in the activity's lifecycleScope, so it is cancelled when the activity
            // is destroyed.
            currentActivity.lifecycleScope.launch {
                // 获取盲盒数据
                val random = runServiceResult {
                    ActivityServiceCreator.service.blindBoxUnpack(SayHiHistory.sayHiList)
                }?.let { toBlindListItem(it, 0) }

                // random is null when the service call gives no result; in that case no popup
                // appears and the caller is released straight away.
                if (random != null) {
                    // This callback is shared by the already-shown path and the dialog's dismiss
                    // listener.
                    val callback = {
                        if (resumed.compareAndSet(false, true)) cont.resume(Unit)
                    }
                    // 只弹一次
                    if (MMKVUtils.defaultMMKV().getBoolean("BlindMatch_OPEN", false)) {
                        callback()
                    } else {
                        // The flag is written before the dialog is built, so this attempt counts
                        // as the one allowed appearance even if the dialog never becomes visible.
                        MMKVUtils.defaultMMKV().putBoolean("BlindMatch_OPEN", true)
                        LdElnoro.onEvent(
                            activity,
                            "randombox_pop_up",
                            mapOf(Pair("other_uid", random.deliveryUser.uid))
                        )
                        CustomDialog.build(activity, R.layout.dialog_box_remind, BoxRemindItemBinder(random, activity, this@BoxDialogRemind, 5))
                            .apply {
                                setAlign(CustomDialog.ALIGN.CENTER)
                                // Dismissing the dialog runs callback, which resumes the suspended
                                // show().
                                onDismissListener = DismissContinuationListener(callback, 2)
                                setCancelable(true)
                                show()
                            }
                    }
                } else {
                    if (resumed.compareAndSet(false, true)) cont.resume(Unit)
                }
            }.invokeOnCompletion { cause ->
                if (cause != null && resumed.compareAndSet(false, true)) cont.resume(Unit)
            }
        }
    }

}
