/*
 * Renders the video-matching screen for each emitted CallInfo. It hides every view in the
 * fragment's hiddenViews, then shows the views listed for the first entry matching the role and
 * state. It then resizes the cancel button, title and attach layout for the state, and finally
 * calls refreshCallViews.
 */
package com.elnoro.chat.videocall

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.chat.callcommon.CallInfo
import com.elnoro.chat.callcommon.CallState
import kotlinx.coroutines.flow.FlowCollector

class CallInfoCollector(private val fragment: VideoMatchingCallFragment)
    :FlowCollector<CallInfo> {
    override suspend fun emit(value: CallInfo) {
        val role = value.role
        val state = value.state

        // 隐藏所有 views
        for (v in fragment.hiddenViews.value) {
            v.isVisible = false
        }

        // 找到匹配的状态并显示对应的 views
        fragment.stateViews.value.firstOrNull { it.first == role && it.second == state }?.let { (r, s, views) ->
            Log.d("Call", "renderViews:$r,$s")
            // Only the first entry whose role and state both match is shown. With no match,
            // nothing is made visible here.
            for (v in views) {
                v.isVisible = true
            }
        }

        val cancelLayoutParams = fragment.binding?.cancelButton?.layoutParams
        // The safe cast gives null when these params are not ConstraintLayout params, and every
        // attach-layout change below is then skipped.
        val attachLayoutParams = fragment.binding?.attachLayout?.layoutParams as? ConstraintLayout.LayoutParams
        when(state){
            CallState.Preparing -> {
                cancelLayoutParams?.width = dp2px(80)
                cancelLayoutParams?.height = dp2px(80)
                fragment.binding?.titleText?.setTextSize(16f)
                // -1 is MATCH_PARENT, so Preparing and the fallback branch both let the attach
                // layout fill its parent with zero margins.
                attachLayoutParams?.width = -1
                attachLayoutParams?.height = -1
                attachLayoutParams?.setMargins(0, 0, 0, 0)
            }
            CallState.Communicating -> {
                fragment.binding?.startPanel?.rootLayout?.isVisible = false
                // Communicating shrinks it to a 90 by 120 dp box with 104 dp top and 5 dp right
                // margins. This branch leaves the cancel button's size as it was.
                attachLayoutParams?.width = dp2px(90)
                attachLayoutParams?.height = dp2px(120)
                attachLayoutParams?.setMargins(0, dp2px(104), dp2px(5), 0)
            }
            else -> {
                cancelLayoutParams?.width = dp2px(64)
                cancelLayoutParams?.height = dp2px(64)
                fragment.binding?.titleText?.setTextSize(12f)
                attachLayoutParams?.width = -1
                attachLayoutParams?.height = -1
                attachLayoutParams?.setMargins(0, 0, 0, 0)
            }
        }

        fragment.refreshCallViews()
    }
}
