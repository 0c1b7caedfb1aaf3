/*
 * Handles full video-match call messages for an activity and caps how often such matching is
 * offered. fullVideoMatching starts two coroutines in the activity's lifecycleScope: one refreshes
 * the shared cap, and the other collects CallApp.callMsgFlow. A message is answered with busyCall
 * if the user is live or already in a call, and otherwise is passed to the call interface.
 * isFullVideoMatchingAvailable compares the count saved in MMKV against that cap.
 */
package com.elnoro.chat.videocall

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.message.MessageServiceCreator
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

object VideoCall {

    /**
     * Default cap. Because this is an object, all callers share it, and it is kept when
     * fetchCallCount returns null.
     */
    private var maxFullVideoMatchingCount = 2


    fun fullVideoMatching(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            maxFullVideoMatchingCount = CallApp.callInterface.fetchCallCount() ?: maxFullVideoMatchingCount
        }
        activity.lifecycleScope.launch {
            // Only messages with isFull() pass, and only while the gender value is 1. Collection
            // ends when the activity's scope is cancelled, and each call adds another collector.
            CallApp.callMsgFlow
                .filter { it.isFull() && UserUtils.getIntUserGender() == 1 }
                .collect {
                    log("VideoCall", "fullVideoMatching")
                    if (CallApp.callInterface.isLiveInfo() || CallApp.hasCallType()) {
                        val callId = it.getCall_id().toString()
                        val gid = UserUtils.getUserId()
                        // Uses 0 when memberId returns null.
                        val memberId = it.memberId(gid) ?: 0
                        log("VideoCall", "busyCall:$memberId")
                        // Live is tested first, so a user who is both live and in a call is
                        // reported as live.
                        val busyType = if (CallApp.callInterface.isLiveInfo()) "live" else if (
                            CallApp.hasCallType()
                        ) "call" else "unknown"
                        launchService({
                            MessageServiceCreator.service.busyCall(
                                callId,
                                memberId,
                                busyType
                            )
                        }, {
                            log("VideoCall", "busyCall:onSuccess")
                        }, {
                            log("VideoCall", "busyCall:onFailed" + it?.errno)
                        })
                    } else {
                        CallApp.callInterface.handleCallMsg(activity, it)
                    }
                }
        }
    }

    fun isFullVideoMatchingAvailable(): Boolean {
        // With the default cap, stored counts 0 and 1 allow matching. A missing key reads as 0.
        return MMKVUtils.mmkv().getInt("FULLVIDEOMATCHING_COUNT", 0) <
                maxFullVideoMatchingCount
    }

    fun setFullVideoMatchingCount(count: Int) {
        log("VideoCall", "setFullVideoMatchingCount:$count")
        // Saves the given total rather than adding to it.
        MMKVUtils.mmkv().putInt("FULLVIDEOMATCHING_COUNT", count)
    }

}
