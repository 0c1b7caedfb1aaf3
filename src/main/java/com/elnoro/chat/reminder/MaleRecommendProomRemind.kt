/*
 * Opens a centered voice-room pop-up web dialog whose url carries the type as a query parameter.
 * It suspends until the dialog is dismissed. canShow always returns true, so this item is never
 * held back.
 */
package com.elnoro.chat.reminder

import com.bralefen.h5.H5UrlConstants
import com.elnoro.app.App
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.utils.isDestroy
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class MaleRecommendProomRemind(val type: Int) : RemindItem(2) {
    override fun canShow(): Boolean {
        return true
    }

    override suspend fun showRemind() {
        suspendCancellableCoroutine<Unit> {
            // A missing or destroyed activity resumes immediately and shows nothing.
            App.instance.weakCurrentActivity?.let { activity ->
                val dead = activity.isDestroy()
                if (dead) {
                    it.resume(Unit)
                    return@let
                }
                val dialog = WebViewJump.open(
                    activity, H5UrlConstants.VOICEROOM_POP + "?type=" + type,
                    align = CustomDialog.ALIGN.CENTER,
                    touchOutside = true
                )

                // The listener is attached after open returns; isActive keeps a cancelled or
                // already resumed continuation from being resumed again.
                dialog?.onDismissListener = OnDismissListener {
                    if (it.isActive) {
                        it.resume(Unit)
                    }
                }
            } ?: it.resume(Unit)
        }
    }
}
