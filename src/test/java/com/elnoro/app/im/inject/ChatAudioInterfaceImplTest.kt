package com.elnoro.app.im.inject

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.utils.EasyFloatConversationManager
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallImpl
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.elnoro.chat.voicecall.VoiceCallFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.signInIm

/**
 * The chat screen's call button: the app's own call wiring (CallImpl, set by App) opens the voice
 * call screen, which asks the server to ring the other user and waits for the answer.
 */
@RunWith(RobolectricTestRunner::class)
class ChatAudioInterfaceImplTest {

    private lateinit var backend: LocalBackend
    private lateinit var caller: String
    private lateinit var callee: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        caller = backend.signUp("13800000191")
        callee = backend.signUp("13800000192")
        backend.gifts.setBalance(caller, 100)
        NIMClient.getService(AuthService::class.java).logout()
        backend.signInIm(caller)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @After
    fun tearDown() {
        NIMClient.getService(AuthService::class.java).logout()
        CallApp.callType = null
        PreferenceManagerLite.clearItem("uid")
        PreferenceManagerLite.clearItem("token")
        backend.stop()
    }

    @Test
    fun callingFromTheChatOpensTheCallScreenAndRingsTheOtherUser() {
        assertSame(CallImpl, CallApp.callInterface)
        assertSame(EasyFloatConversationManager, CallApp.callEasyInterface)
        val chat = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ChatAudioInterfaceImpl().connectAudio(chat.get(), callee)
        await { shadowOf(chat.get()).peekNextStartedActivity() != null }
        val intent = shadowOf(chat.get()).nextStartedActivity
        assertEquals(VoiceCallActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, intent).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<VoiceCallFragment>().single()
        await { fragment.callModel?.callMsg != null }
        assertEquals(CallState.Preparing, fragment.callModel?.callState())
        val call = backend.calls.call(fragment.callModel!!.callMsg!!.getCall_id()!!.toInt())
        assertEquals(caller to callee, call.caller to call.callee)
        assertEquals("audio", call.media)
        controller.destroy()
        chat.destroy()
    }
}
