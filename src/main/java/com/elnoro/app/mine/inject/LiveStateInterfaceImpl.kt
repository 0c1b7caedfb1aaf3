/*
 * Answers the user module's questions about whether the user is currently in a call or in a live
 * room.
 */
package com.elnoro.app.mine.inject

import com.elnoro.app.App
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.isInvalid
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.user.LiveStateInterface

class LiveStateInterfaceImpl : LiveStateInterface {
    override fun isCall(): Boolean {
        return CallApp.hasCallType()
    }

    override fun isLiveInfo(): Boolean {
        var activity: AgoraAudienceActivity? = null
        // Keeps the first unfinished AgoraAudienceActivity in the app's activity list, skipping
        // null entries.
        for (ac in App.instance().activityList) {
            if (ac != null && !ac.isFinishing) {
                if (ac is AgoraAudienceActivity) {
                    activity = ac
                    break
                }
            }
        }
        // Any one signal counts as live: the app's flag, a valid audience activity, or a non-empty
        // LiveUtils.liveId.
        return App.instance().isLive() || !activity.isInvalid() || LiveUtils.liveId.isNotEmpty()
    }

}
