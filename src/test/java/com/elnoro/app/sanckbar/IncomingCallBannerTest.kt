package com.elnoro.app.sanckbar

import android.Manifest
import android.view.View
import android.widget.TextView
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.MainActivity
import com.elnoro.chat.R
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.await
import testsupport.signInIm

/**
 * Receiving a call: the call offer (IM command 13001) rings in the top bar over the main screen,
 * where the callee answers (the call screen opens and accepts the call), rejects (the caller is
 * told), or sees the bar go when the caller cancels (13006).
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallBannerTest {

    private lateinit var backend: LocalBackend
    private lateinit var caller: String
    private lateinit var callee: String
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        caller = backend.signUp("13800000291")
        callee = backend.signUp("13800000292")
        backend.gifts.setBalance(caller, 100)
        CallApp.callType = null
        backend.signInIm(callee)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        main.destroy()
        SnackBarManager.instance = null
        NIMClient.getService(AuthService::class.java).logout()
        CallApp.callType = null
        PreferenceManagerLite.clearItem("uid")
        PreferenceManagerLite.clearItem("token")
        backend.stop()
    }

    private fun ring(): View {
        backend.calls.start(caller, callee, "audio")
        await { main.get().findViewById<View>(R.id.msgHost) != null }
        val bar = main.get().findViewById<View>(R.id.msgHost)!!
        assertEquals("user$caller", bar.findViewById<TextView>(R.id.name)!!.text.toString())
        assertEquals("邀请你语音通话…", bar.findViewById<TextView>(R.id.snap_first_text)!!.text.toString())
        return bar
    }

    @Test
    fun answeringFromTheBarOpensTheCallScreenWhichAcceptsTheCall() {
        ring().findViewById<View>(R.id.snap_first_image)!!.performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(VoiceCallActivity::class.java.name, intent.component?.className)
        val call = Robolectric.buildActivity(VoiceCallActivity::class.java, intent).setup()
        await { backend.calls.call(31).acceptedAt != 0L }
        assertNull(main.get().findViewById<View>(R.id.msgHost))
        call.destroy()
    }

    @Test
    fun rejectingFromTheBarEndsTheCall() {
        ring().findViewById<View>(R.id.snap_third_image)!!.performClick()
        await { backend.calls.call(31).ended }
        assertEquals(0L, backend.calls.call(31).acceptedAt)
        assertNull(main.get().findViewById<View>(R.id.msgHost))
    }

    @Test
    fun theBarGoesWhenTheCallerCancels() {
        ring()
        backend.calls.cancel(caller, "31")
        await { main.get().findViewById<View>(R.id.msgHost) == null }
        assertTrue(backend.calls.call(31).ended)
    }
}
