package com.elnoro.app.im

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.App
import com.elnoro.app.im.ui.RedPacketSendFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.uichat.ElnoroMessageActivity
import com.netease.biz_live.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat bar's more button shows the session's actions; the red packet entry opens the send page for this chat. */
@RunWith(RobolectricTestRunner::class)
class ChatInputActionsTest {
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
    fun theMoreButtonOpensTheRedPacketPageForTheChat() {
        val me = backend.signUp("13800000311")
        val other = backend.signUp("13800000312")
        PreferenceManagerLite.setString("uid", me)
        PreferenceManagerLite.setString("token", backend.issueToken(me))
        NIMClient.getService(AuthService::class.java).login(LoginInfo(me, "token"))
        val profileController = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        SessionHelper.startP2PSession(profileController.get(), other, "个人主页")
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val chatController = Robolectric.buildActivity(ElnoroMessageActivity::class.java, application.nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = chatController.get().messageFragment!!.inputPanel!!
        val entries = panel.bindingText.root.findViewById<LinearLayout>(R.id.actionsLayout)!!

        panel.bindingText.toolIcon5.performClick()
        val titles = entries.children.map { (it as TextView).text.toString() }.toList()
        // The WeChat entry is dropped once the header learns the other user shows no WeChat id.
        assertEquals(listOf("红包", "快捷消息"), titles.take(2))

        entries.children.first { (it as TextView).text == "红包" }.performClick()
        val intent = application.nextStartedActivity
        assertEquals(CoreActivity::class.java.name, intent.component?.className)
        assertEquals(RedPacketSendFragment::class.java.name, intent.getStringExtra("className"))
        assertEquals(other, intent.getStringExtra("accountId"))
        assertEquals(android.view.View.GONE, entries.visibility)
        chatController.pause().stop().destroy()
        profileController.pause().stop().destroy()
    }
}
