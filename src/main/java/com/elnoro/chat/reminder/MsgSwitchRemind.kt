/*
 * Shows a message-switch dialog, bound by MsgSwitchViewBinder to the given match and enabled
 * state, and suspends until it is dismissed. The dialog is allowed only while the main page's
 * message tab is resumed and visible. The companion flows are process-wide streams for switch
 * events and switch states, shared by every instance.
 */
package com.elnoro.chat.reminder

import androidx.appcompat.app.AppCompatActivity
import com.bralefen.R
import com.elnoro.app.App
import com.elnoro.app.mine.utils.DismissContinuationListener
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.entity.entity.PeiPeiMatchEntity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class MsgSwitchRemind(val match: PeiPeiMatchEntity?, val enabled: Boolean) :
    RemindItem(
        priority = 2
    ) {
    companion object {
        //开关事件与开关状态的流
        val switchEventFlow: MutableSharedFlow<Boolean> =
            MutableSharedFlow(0, 100, BufferOverflow.DROP_OLDEST)
        val switchStateFlow: MutableSharedFlow<Boolean> =
            MutableSharedFlow(0, 100, BufferOverflow.DROP_OLDEST)
    }

    override fun canShow(): Boolean {
        // Every check chains through mainActivity() and mainPageFragment; any null makes the tag
        // comparison false, so the item cannot show.
        return App.instance.mainActivity()?.mainPageFragment?.currentTag == "FRAGMENT_MESSAGE" &&
                App.instance.mainActivity()?.mainPageFragment?.isResumed == true &&
                App.instance.mainActivity()?.mainPageFragment?.isHidden == false
    }

    override suspend fun showRemind() {
        suspendCoroutine<Unit> { continuation ->
            val activity: AppCompatActivity =
                App.instance.weakCurrentActivity as? AppCompatActivity ?: return@suspendCoroutine continuation.resume(Unit)

            val dialog =
                CustomDialog.create(
                    activity,
                    R.layout.dialog_msgswitch,
                    MsgSwitchViewBinder(match, enabled, activity)
                )
            // The dismiss block resumes the suspended caller once the dialog is dismissed.
            dialog.onDismissListener = DismissContinuationListener(dismissBlock = {
                continuation.resume(Unit)
            }, 3)
            // Alignment is set before show so the dialog first appears centered.
            dialog.setAlign(CustomDialog.ALIGN.CENTER)
            dialog.show()
        }

    }

}
