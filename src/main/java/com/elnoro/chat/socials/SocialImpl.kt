/*
 * Provides the social features behind SocialInterface as a singleton: opening a one-to-one chat,
 * creating a CallEventProcessor for a fragment, and starting a voice or video call. openChat is
 * also reached from CallEventProcessorImpl's failure dialog. startCall builds CallArgs from the
 * signed-in user and a call record, then picks the activity by media type.
 */
package com.elnoro.chat.socials

import android.content.Context
import androidx.fragment.app.Fragment
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.im.SessionHelper
import com.elnoro.baselibrary.activity.NavigationActivity
import com.elnoro.baselibrary.activity.PresentAnimation
import com.elnoro.baselibrary.fragment.FragmentHelper
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.socials.callrecords.SealedCallRecords
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.elnoro.uichat.ElnoroMessageFragment

object SocialImpl : SocialInterface {
    override fun openChat(context: Context, uid: String, openInMessageTab: Boolean) {
        // The flag chooses between adding a message fragment inside the current activity and
        // starting a separate session.
        if (openInMessageTab) {
            (context as? NavigationActivity)?.let {
                // The chat fragment is placed in the main_content container with a modal
                // presentation.
                FragmentHelper.addFragment(
                    it.supportFragmentManager,
                    com.bralefen.R.id.main_content,
                    ElnoroMessageFragment.newInstance(uid, SessionHelper.getP2pCustomization()),
                    PresentAnimation.Modal
                )
            }
        } else {
            SessionHelper.startP2PSession(context, uid)
        }
    }

    override fun createCallEventProcessor(
        fragment: Fragment,
        openInMessageTab: Boolean
    ): CallEventProcessor {
        // Each call returns a new processor, so every fragment keeps its own job guard.
        return CallEventProcessorImpl(fragment, openInMessageTab)
    }

    override fun startCall(
        context: Context,
        user: SealedCallRecords.CallRecords,
        media: SealedCallRecords.CallRecords.MediaType
    ) {
        // The caller is described by the signed-in user's id, avatar, verified name and gender.
        val currentUser =
            CallUserInfo(
                UserUtils.getUserId(),
                UserUtilsLite.getUserAvatar(),
                UserUtilsLite.getUserVerifiedName(),
                UserUtils.getIntUserGender()
            )
        // The receiver gets no gender, because a call record supplies only uid, avatar and name.
        val receiver =
            CallUserInfo(
                user.uid,
                user.avatar,
                user.name
            )
        val args = CallArgs(currentUser, receiver)
        // The when covers both MediaType values, so it is exhaustive and every call starts exactly
        // one activity.
        when (media) {
            SealedCallRecords.CallRecords.MediaType.AUDIO -> VoiceCallActivity.start(
                context,
                args
            )
            SealedCallRecords.CallRecords.MediaType.VIDEO -> VideoCallActivity.start(
                context,
                args
            )
        }
    }
}
