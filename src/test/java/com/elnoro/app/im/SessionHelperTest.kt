package com.elnoro.app.im

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import backend.LocalBackend
import com.elnoro.app.App
import com.elnoro.uichat.ElnoroMessageActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signInAs

/** Opening a chat from a profile: SessionHelper starts the chat screen for that account. */
@RunWith(RobolectricTestRunner::class)
class SessionHelperTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    @After
    fun tearDown() {
        NIMClient.getService(AuthService::class.java).logout()
        backend.stop()
    }

    @Test
    fun startP2PSessionOpensTheChatScreenForTheAccount() {
        val me = backend.signUp("13800000301")
        val other = backend.signUp("13800000302")
        backend.signInAs(me)
        NIMClient.getService(AuthService::class.java).login(LoginInfo(me, "token"))
        val profileController = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

        SessionHelper.startP2PSession(profileController.get(), other, "个人主页")

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ElnoroMessageActivity::class.java.name, intent.component?.className)
        assertEquals(other, intent.getStringExtra("account"))
        val chatController = Robolectric.buildActivity(ElnoroMessageActivity::class.java, intent).setup()
        val chat = chatController.get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = chat.messageFragment
        assertNotNull(fragment?.binding)
        assertEquals(other, fragment!!.viewModel.otherUid)
        assertTrue(fragment.binding!!.clRoot.isShown)
        chatController.pause().stop().destroy()
        profileController.pause().stop().destroy()
    }
}
