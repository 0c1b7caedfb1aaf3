/*
 * Implements DeliveryInterface by forwarding each request from the blind-match module to app-side
 * helpers. These cover the current user id, the eligibility check, the profile and chat screens,
 * reminders, busy checks and audio playback. createFragment builds the video screen with its
 * arguments. playAudio runs one playback slot keyed "onAudioClick" and reports its end through a
 * callback.
 */
package com.elnoro.chat.blindmatchnew

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.im.SessionHelper
import com.elnoro.baselibrary.audio.AudioPlayerUtils
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.blindmatchnew.DeliveryInterface
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.reminder.BoxDialogRemind
import com.elnoro.chat.reminder.Reminder
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.user.UserMaterialFragment

object BlindMatchNewImpl:DeliveryInterface {
    /**
     * Returns an empty string when UserUtils has no id.
     */
    override fun getUserId(): String =
        UserUtils.getUserId() ?: ""


    /**
     * Suspends until the main activity's awaitResult returns. It yields false when there is no
     * main activity.
     */
    override suspend fun checkEligible(): Boolean {
        val mainActivity = App.instance.mainActivity()?:return false
        val result = mainActivity.awaitResult()
        if (!result){
            return false
        }
        return true
    }

    override fun openProfile(context: Context, uid:String,blindBoxId:String) {
        UserMaterialFragment.start(context,uid,"盲盒",false,blindBoxId)
    }

    override fun releaseAudio() {
        AudioPlayerUtils.release()
    }

    override fun createFragment(path: String, isClose: Boolean): NavigationFragment {
        val bundle = Bundle()
        // The keys "path" and "closeWhenComplete" must match the ones BlindMatchNewVideoFragment
        // reads.
        bundle.putString("path",path)
        bundle.putBoolean("closeWhenComplete",isClose)
        return BlindMatchNewVideoFragment().apply {
            arguments = bundle
        }
    }

    override fun postBoxDialogRemind() {
        Reminder.postRemind(BoxDialogRemind())
    }

    override fun isBusy(): Boolean {
        // The live room is checked before a call. Each hit shows a toast and returns true, so only
        // one message appears.
        if (ChatInjectHelper.userInterface?.isLiveInfo==true){
            ToastExt.show("你当前正在直播间")
            return true
        }
        if (CallApp.hasCallType()){
            ToastExt.show("你当前正在通话")
            return true
        }
        return false
    }

    override fun playAudio(
        activity: AppCompatActivity,
        url: String,
        onStop: () -> Unit
    ) {
        // Stops any current playback before re-initialising the same "onAudioClick" key. The
        // listener is registered before startPlayback so its stop callback reaches onStop. start
        // does nothing.
        AudioPlayerUtils.stopPlayback()
        AudioPlayerUtils.initAudioPlay("onAudioClick", url)
        AudioPlayerUtils.listeners["onAudioClick"] = object :
            AudioPlayerUtils.OnAudioListener {
            override fun stop() {
                onStop.invoke()
            }

            override fun start() {

            }
        }
        // Playback runs in the activity's lifecycleScope.
        AudioPlayerUtils.startPlayback("onAudioClick", activity.lifecycleScope)
    }

    override fun openChat(context: Context, uid: String, source: String) {
        SessionHelper.startP2PSession(context,uid,source)
    }
}
