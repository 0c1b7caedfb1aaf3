/*
 * Starts a voice call with another user. It refuses while the current user is live, skips while an
 * earlier start is still active, then fetches the other user through the passport service and
 * opens VoiceCallActivity. The work runs in the activity's lifecycleScope, so it ends when that
 * activity is destroyed.
 */
package com.elnoro.app.im.inject

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.elnoro.uichat.ChatAudioInterface
import com.elnoro.uichat.ChatInjectHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatAudioInterfaceImpl : ChatAudioInterface {

    /**
     * Last started call job; while it is active, connectAudio returns at once.
     */
    var launchAudioJob: Job? = null

    override fun connectAudio(context: Context, uid: String) {
        ChatInjectHelper.userInterface?.let {
            if (it.isLiveInfo) {
                ToastExt.show("你当前正在直播间")
                return
            }
        }
        if (launchAudioJob?.isActive == true){
            return
        }
        // Only an AppCompatActivity context starts anything; otherwise the job becomes null and no
        // call is placed.
        launchAudioJob = (context as? AppCompatActivity)?.lifecycleScope?.launch {
            runService({ PassportServiceCreator.passportService.getUser(uid) }, {
                // The current user is the first CallUserInfo; missing fields of the fetched user
                // become empty strings.
                VoiceCallActivity.start(
                    context, CallArgs(
                        CallUserInfo(
                            UserUtils.getUserId(),
                            UserUtilsLite.getUserAvatar(),
                            UserUtilsLite.getUserVerifiedName()
                        ),
                        CallUserInfo(it.uid ?: "", it.avatar ?: "", it.nickname ?: ""),

                        )
                )
            }, onFailed = { ToastExt.show("获取对方用户信息失败") })
            // keep the job active a little longer so repeated calls are ignored
            delay(1000)
        }


    }
}
