package com.elnoro.app.room.live.proom

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.elnoro.app.mine.utils.MiniApplyShangMaiDialogUtils
import com.elnoro.baselibrary.utils.ToastExt
import kotlinx.coroutines.flow.FlowCollector

/**
 * The voice room page's events: a viewer's seat application opens the apply dialog, an anchor's
 * own seat request that failed and a refused application say why, the room's game shows its dialog.
 */
class ProomEventCollector(private val context: Context) : FlowCollector<ProomEvent> {
    private val applyUtils = MiniApplyShangMaiDialogUtils()

    override suspend fun emit(value: ProomEvent) {
        when (value) {
            is ProomEvent.ApplyDialogEvent -> applyUtils.showApplyDialog(context, ApplySeatParam(value.prid))
            is ProomEvent.AnchorApplyEvent -> (value.either as? com.bralefen.kotlin.Either.Left)?.let { ToastExt.show(it.a.failureMsg ?: "上麦失败") }
            is ProomEvent.CanNotApplyMcEvent -> ToastExt.show(value.reason)
            is ProomEvent.GameDialogEvent -> (context as? FragmentActivity)?.let { ProomGameDialogFragment.show(it.supportFragmentManager, value.gameDialogArgs) }
            else -> {}
        }
    }
}
