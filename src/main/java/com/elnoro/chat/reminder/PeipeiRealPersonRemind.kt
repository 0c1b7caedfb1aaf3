/*
 * Shows a bottom-aligned text prompt as a suspending reminder step and keeps a per-day display
 * record in MMKV. canShow() lets the queue pick it only while the main activity is in the
 * foreground. show() then re-checks a stored user setting and a live current activity, updates the
 * record, and suspends until the dialog is dismissed. The button opens head-image verification,
 * and the close icon only closes the dialog.
 */
package com.elnoro.chat.reminder

import com.elnoro.app.App
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.utils.MMKVUserUtils
import com.elnoro.baselibrary.utils.isActivityDead
import com.elnoro.baselibrary.utils.logInfo
import com.bralefen.R
import com.elnoro.chat.databinding.DialogPeipeirealpersonBinding
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.user.UserInjectHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PeipeiRealPersonRemind(private val text: String) : RemindItem(3) {
    /**
     * Holds the created dialog so it can be aligned, shown and given its dismiss listener after
     * create() returns.
     */
    private var dialog: CustomDialog? = null

    override fun canShow(): Boolean {
        val mainActivity = App.instance.mainActivity()

        return mainActivity != null && mainActivity.isInForeground()
    }

    override suspend fun show() {
        suspendCancellableCoroutine { cancellableContinuation ->
            if (MMKVUserUtils.shouldShowPeipeiRealPersonDialog()) {
                val activity = App.instance.weakCurrentActivity
                if (activity == null || activity.isActivityDead()) {
                    cancellableContinuation.resume(Unit)
                    return@suspendCancellableCoroutine
                }
                LdElnoro.track(App.instance, "realavatar_unfinished_tip_sw", null)
                //记录今日弹窗的记录
                val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                // The record is "date/count". A record from an earlier day with count 3 becomes
                // today's date with count 4, and today's record is left unchanged. A missing or
                // slash-less record starts at 1, and a non-numeric count counts as 0 before adding
                // 1, so the count tallies days with a display, not displays.
                val record = MMKVUserUtils.mmkv.getString("KEY_PEIPEI_DIALOG", "")
                val recordSplit = record?.split("/")
                MMKVUserUtils.logInfo("setPeipeiRealPersonDialog:$dateStr, $recordSplit")
                if (recordSplit == null || recordSplit.size < 2) {
                    MMKVUserUtils.mmkv.putString("KEY_PEIPEI_DIALOG", "$dateStr/${1}")
                } else if (recordSplit[0] == dateStr) {
                    //今日已记录
                } else {
                    val newCount = (recordSplit[1].toIntOrNull() ?: 0) + 1
                    MMKVUserUtils.mmkv.putString("KEY_PEIPEI_DIALOG", "$dateStr/$newCount")
                }

                dialog = CustomDialog.create(activity, R.layout.dialog_peipeirealperson) { dialog, view ->
                    val binding = DialogPeipeirealpersonBinding.bind(view)
                    // Turns each literal backslash-n pair in the supplied text into a real line
                    // break.
                    binding.contentText.text = text.replace("\\n", "\n")
                    binding.button.setOnClickListener {
                        dialog?.dismiss()
                        LdElnoro.track(App.instance, "realavatar_unfinished_tip_goto", null)
                        UserInjectHelper.fragmentJumpInterface?.openHeadImageVerify(activity)
                    }
                    binding.closeIcon.setOnClickListener {
                        dialog?.dismiss()
                    }
                }
                dialog?.let {
                    it.setAlign(CustomDialog.ALIGN.BOTTOM)
                    it.show()
                    // Either button leads here, because both dismiss the dialog; the isActive
                    // check skips a coroutine that was already cancelled.
                    it.onDismissListener = OnDismissListener {
                        if (cancellableContinuation.isActive) {
                            cancellableContinuation.resume(Unit)
                        }
                    }
                }
            } else {
                cancellableContinuation.resume(Unit)
            }
        }

    }
}
