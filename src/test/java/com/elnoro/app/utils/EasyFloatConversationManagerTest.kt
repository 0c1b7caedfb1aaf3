package com.elnoro.app.utils

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.im.inject.ChatAudioInterfaceImpl
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.elnoro.chat.voicecall.VoiceCallFragment
import com.lzf.easyfloat.EasyFloat
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import testsupport.await
import testsupport.signInIm

/**
 * Closing the voice call screen while calling: the call goes on in the floating window (the app's
 * own EasyFloatConversationManager, set by App), which shows the waiting call and is taken down when
 * the call is cancelled and its screen goes.
 */
@RunWith(RobolectricTestRunner::class)
class EasyFloatConversationManagerTest {

    private lateinit var backend: LocalBackend
    private lateinit var caller: String
    private lateinit var callee: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        caller = backend.signUp("13800000391")
        callee = backend.signUp("13800000392")
        backend.gifts.setBalance(caller, 100)
        NIMClient.getService(AuthService::class.java).logout()
        backend.signInIm(caller)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @After
    fun tearDown() {
        EasyFloat.dismiss("conversation")
        NIMClient.getService(AuthService::class.java).logout()
        CallApp.callType = null
        PreferenceManagerLite.clearItem("uid")
        PreferenceManagerLite.clearItem("token")
        backend.stop()
    }

    @Test
    fun closingTheCallScreenKeepsTheCallInTheFloatingWindow() {
        val chat = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ChatAudioInterfaceImpl().connectAudio(chat.get(), callee)
        await { shadowOf(chat.get()).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<VoiceCallFragment>().single()
        await { fragment.callModel?.callMsg != null }

        fragment.binding!!.ivClose.performClick()
        await { EasyFloat.isShow("conversation") }
        assertTrue(controller.get().isFinishing)
        assertSame(fragment.callModel, CallApp.callEasyInterface.getViewModel())
        assertEquals(callee, CallApp.callEasyInterface.getCallId())

        CallApp.callEasyInterface.getViewModel()!!.cancelCall()
        await { EasyFloat.getFloatView("conversation") == null }
        controller.destroy()
        assertNull(EasyFloat.getFloatView("conversation"))
        assertNull(CallApp.callEasyInterface.getViewModel())
        chat.destroy()
    }

    @Test
    fun theFloatingCallOutlivesItsScreenAndATapOpensItAgain() {
        val chat = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ChatAudioInterfaceImpl().connectAudio(chat.get(), callee)
        await { shadowOf(chat.get()).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup()
        val model = controller.get().supportFragmentManager.fragments.filterIsInstance<VoiceCallFragment>().single().callModel!!
        await { model.callMsg != null }

        // Minimised, then the screen goes: the call waits on in the floating window.
        controller.get().supportFragmentManager.fragments.filterIsInstance<VoiceCallFragment>().single().binding!!.ivClose.performClick()
        await { EasyFloat.isShow("conversation") }
        controller.destroy()
        assertFalse(model.isCleared)
        assertSame(model, CallApp.callEasyInterface.getViewModel())

        // A tap on the window opens the call's screen again, on the same call.
        EasyFloat.getFloatView("conversation")!!.performClick()
        val reopened = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup()
        val fragment = reopened.get().supportFragmentManager.fragments.filterIsInstance<VoiceCallFragment>().single()
        assertSame(model, fragment.callModel)
        assertNull(EasyFloat.getFloatView("conversation"))
        assertEquals(CallState.Preparing, model.callState())
        assertNull(backend.calls.call(32))

        assertTrue(model.cancelCall())
        await { model.callState() == CallState.Finished }
        await { reopened.get().isFinishing }
        reopened.destroy()
        chat.destroy()
    }
}
