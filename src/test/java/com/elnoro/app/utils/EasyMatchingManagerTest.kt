package com.elnoro.app.utils

import android.os.Looper
import android.widget.TextView
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.MainActivity
import com.elnoro.app.R
import com.elnoro.app.im.MessageUtils
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.elnoro.chat.videocall.VideoCall
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.videocall.VideoMatchingFullFragment2
import com.elnoro.chat.videocall.VideoMessageInviteMatchFragment
import com.elnoro.chat.videocall.databinding.VocFragmentVideomatchingfull2Binding
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.LocalIm
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import android.content.Intent
import com.bralefen.utils.QhvcSdkHelper
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.lzf.easyfloat.EasyFloat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.awaitValue
import testsupport.idleSteps
import testsupport.signInAs

/**
 * The matching notice of the main screen: every 5 s it asks the server who waits to be matched;
 * with nobody waiting nothing shows, once someone waits for a voice match the notice floats over
 * the screen, and tapping it closes it and starts the voice match call with those users.
 */
@RunWith(RobolectricTestRunner::class)
class EasyMatchingManagerTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        me = backend.signUp("13800000301")
        backend.signInAs(me)
        MessageUtils.lastTime = 0
        EasyMatchingManager.stopPush = 0
        CallApp.setVideoAudioCount(CallType.MatchAudio, 0)
        CallApp.setVideoAudioCount(CallType.MatchVideo, 0)
    }

    @After
    fun tearDown() {
        EasyMatchingManager.dismissFloat()
        NIMClient.getService(AuthService::class.java).logout()
        PreferenceManagerLite.clearItem("gender")
        PreferenceManagerLite.clearItem("uid")
        PreferenceManagerLite.clearItem("token")
        backend.stop()
    }

    @Test
    fun aUserWaitingForAVoiceMatchIsOfferedInTheNoticeAndTappingItStartsTheMatch() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, "FRAGMENT_HOME", "", "", "", "")).setup()
        val activity = controller.get()

        // Nobody waits: the polls show nothing.
        idleSteps(11000, 100)
        assertFalse(EasyFloat.isShow("EasyMatchingManager"))

        val waiting = backend.signUp("13800000302")
        backend.gifts.setBalance(waiting, 100)
        backend.calls.voiceMatch(waiting)
        await(tickMs = 100) { EasyFloat.isShow("EasyMatchingManager") }
        val notice = EasyFloat.getFloatView("EasyMatchingManager")!!
        assertEquals("1人正在等待语音匹配",
            notice.findViewById<TextView>(R.id.tv_match_notice_title)!!.text.toString())

        notice.performClick()
        assertFalse(EasyFloat.isShow("EasyMatchingManager"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VoiceCallActivity::class.java.name, started.component?.className)
        val args = started.getParcelableExtra<CallArgs>("arg_ke")!!
        assertEquals("push", args.match_way)
        assertEquals(listOf(waiting), args.usersInfo?.map { it.uid })
        controller.pause().stop().destroy()
    }

    @Test
    fun voiceNoticesStopOnceAsManyAsTheLimitWereShown() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, "FRAGMENT_HOME", "", "", "", "")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // One notice short of the limit: the next one shown is the last.
        CallApp.setVideoAudioCount(CallType.MatchAudio, CallApp.countLimit - 1)
        val waiting = backend.signUp("13800000304")
        backend.gifts.setBalance(waiting, 100)
        backend.calls.voiceMatch(waiting)
        await(tickMs = 100) { EasyFloat.isShow("EasyMatchingManager") }
        assertEquals(CallApp.countLimit, CallApp.getVideoAudioCount(CallType.MatchAudio))

        // She still waits and the cooldown is over, yet no notice comes again.
        EasyMatchingManager.dismissFloat()
        MessageUtils.lastTime = 0
        idleSteps(11000, 100)
        assertFalse(EasyFloat.isShow("EasyMatchingManager"))
        controller.pause().stop().destroy()
    }

    @Test
    fun aWomanWithAVideoSignWaitingForAVideoMatchIsShownFullScreenAndCanBeMessaged() {
        // A man gets full-screen video invites.
        PreferenceManagerLite.setString("gender", "M")
        VideoCall.setFullVideoMatchingCount(0)
        MessageUtils.fullLastTime = 0
        NIMClient.getService(AuthService::class.java).login(LoginInfo(me, "token"))
        // The invite plays the video through the player SDK, which the app sets up once signed in.
        QhvcSdkHelper.getInstance().initQHVCSdk()
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, "FRAGMENT_HOME", "", "", "", "")).setup()
        val activity = controller.get()

        val waiting = backend.signUp("13800000303")
        backend.userOf(waiting).profiles["video_sign_url"] = "sign_$waiting.mp4"
        backend.gifts.setBalance(waiting, 100)
        backend.calls.videoMatch(waiting, "")
        val started = awaitValue(tickMs = 100) { shadowOf(activity).nextStartedActivity }
        assertEquals(VideoCallActivity::class.java.name, started.component?.className)

        // The invite plays her video sign and says she invites me; I answer with a message.
        val invite = Robolectric.buildActivity(VideoCallActivity::class.java, started).setup()
        val page = invite.get().supportFragmentManager.fragments.filterIsInstance<VideoMatchingFullFragment2>().single()
        val binding = page.binding as VocFragmentVideomatchingfull2Binding
        assertEquals("user${waiting}正在邀请你视频通话", binding.timerText.text.toString())
        binding.messageText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reply = invite.get().supportFragmentManager.fragments.filterIsInstance<VideoMessageInviteMatchFragment>().single()
        val form = reply.requireView() as ViewGroup
        (form.getChildAt(1) as EditText).setText("你好")
        (form.getChildAt(2) as Button).performClick()
        assertEquals("你好", LocalIm.INSTANCE.queryLastMessage(waiting, SessionTypeEnum.P2P)?.content)
        invite.destroy()
        controller.pause().stop().destroy()
    }
}
