/*
 * Re-renders the voice call screen each time a CallInfo arrives, so the latest emission always
 * decides what is visible. Each emission refreshes the other user's display and hides every view
 * in stateViews. It then shows the views of the first visibleViewsByState entry matching the
 * current role and state, and resizes the avatar and nickname. Only the Communicating state swaps
 * the start panel for the top panel. Every UI step goes through the nullable binding, so a step is
 * skipped when the binding or that view is absent.
 */
package com.elnoro.chat.voicecall

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.chat.callcommon.CallInfo
import com.elnoro.chat.callcommon.CallRole
import com.elnoro.chat.callcommon.CallState
import kotlinx.coroutines.flow.FlowCollector

internal class CallInfoViewsCollector(
    private val fragment: VoiceMatchingCallFragment,
) : FlowCollector<CallInfo> {
    public override suspend fun emit(callInfo: CallInfo) {
        fragment.renderOtherUser()
        val role: CallRole? = callInfo.role
        val state: CallState? = callInfo.state
        // Hide every state view, then show only those registered for the current role and state
        val views: Iterator<View> = fragment.stateViews.iterator()
        while (views.hasNext()) {
            views.next().visibility = View.GONE
        }
        // Only the earliest matching entry is used. The triple's role and state are non-null, so a
        // null role or state never matches and leaves every state view hidden.
        val triple: Triple<CallRole, CallState, List<View>>? =
            fragment.visibleViewsByState.firstOrNull(
                { tripleX: Triple<CallRole, CallState, List<View>> ->
                    tripleX.first == role && tripleX.second == state
                },
            )
        if (triple != null) {
            Log.d("Navigation", "renderViews:${triple.first},${triple.second}")
            val viewsToShow: Iterator<View> = triple.third.iterator()
            while (viewsToShow.hasNext()) {
                viewsToShow.next().visibility = View.VISIBLE
            }
            // The connecting image is set only when a matching entry exists; this method never
            // resets it for other states.
            if (triple.second === CallState.Connecting) {
                fragment.binding?.ivStatus?.setImageResource(R.drawable.vc_match_connecting)
            }
        }
        val layoutParams: ViewGroup.LayoutParams? =
            fragment.binding?.ivAvatar?.layoutParams
        // Preparing uses the large layout: an 80dp avatar and 16sp nickname. Every other state,
        // including null, gets 64dp and 12sp. The layout params are changed in place.
        if (state === CallState.Preparing) {
            layoutParams?.width = dp2px(80)
            layoutParams?.height = dp2px(80)
            fragment.binding?.tvNickname?.textSize = 16.0f
        } else {
            layoutParams?.width = dp2px(64)
            layoutParams?.height = dp2px(64)
            fragment.binding?.tvNickname?.textSize = 12.0f
        }
        // Other states leave these two panels as they are.
        if (state === CallState.Communicating) {
            fragment.binding?.clTop?.root?.visibility = View.VISIBLE
            fragment.binding?.clStart?.root?.visibility = View.GONE
        }
    }
}
