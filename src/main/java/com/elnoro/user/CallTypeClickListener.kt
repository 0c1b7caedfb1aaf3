package com.elnoro.user

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.entity.entity.UserEntity

/**
 * The call banner of a user's page: opens the chat with [user] and starts a video call
 * ([callType] 0) or a voice call (1) there.
 */
internal class CallTypeClickListener(private val user: UserEntity, private val callType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        UserInjectHelper.fragmentJumpInterface?.openChatSession(v.context, user.uid ?: "", "", if (callType == 0) 2 else 1)
    }
}
