package com.elnoro.app.utils

import android.os.Looper
import android.widget.TextView
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.MainActivity
import com.elnoro.app.R
import com.elnoro.app.im.MessageUtils
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.lzf.easyfloat.EasyFloat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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
        PreferenceManagerLite.setString("uid", me)
        PreferenceManagerLite.setString("token", backend.issueToken(me))
        MessageUtils.lastTime = 0
        EasyMatchingManager.stopPush = 0
    }

    @After
    fun tearDown() {
        EasyMatchingManager.dismissFloat()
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
        advance(Duration.ofSeconds(11))
        assertFalse(EasyFloat.isShow("EasyMatchingManager"))

        val waiting = backend.signUp("13800000302")
        backend.gifts.setBalance(waiting, 100)
        backend.calls.voiceMatch(waiting)
        val end = System.currentTimeMillis() + 10000
        while (!EasyFloat.isShow("EasyMatchingManager")) {
            assertTrue("no notice", System.currentTimeMillis() < end)
            advance(Duration.ofMillis(500))
        }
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

    private fun advance(time: Duration) {
        val steps = time.toMillis() / 100
        repeat(steps.toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }
}
