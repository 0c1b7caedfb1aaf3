package com.elnoro.uichat.input

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.uichat.databinding.ChatMessageActivityTextLayoutBinding
import com.netease.nim.uikit.business.session.module.Container
import com.netease.nim.uikit.business.session.module.MyModuleProxy
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The chat input bar: typed text is sent as a text message to the open conversation; blank text is not sent. */
@RunWith(RobolectricTestRunner::class)
class InputPanelTest {

    @Test
    fun sendsTypedTextButNotABlankMessage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        root.addView(ChatMessageActivityTextLayoutBinding.inflate(activity.layoutInflater).root)
        activity.setContentView(root)
        val sent = mutableListOf<IMMessage>()
        // The chat screen's side: it takes every message handed to it.
        val screen = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MyModuleProxy::class.java)) { _, method, args ->
            if (method.name == "sendMessage") sent.add(args[0] as IMMessage) else null
        } as MyModuleProxy
        val panel = InputPanel(Container(activity, "43002", SessionTypeEnum.P2P, screen, true, null), root, null)
        var scrolled = 0
        panel.inputCallback = { scrolled++ }

        panel.bindingText.editTextMessage.setText("   ")
        panel.bindingText.buttonSendMessage.performClick()
        assertTrue(sent.isEmpty())

        panel.bindingText.editTextMessage.setText("你好")
        panel.bindingText.buttonSendMessage.performClick()
        assertEquals(listOf("你好"), sent.map { it.content })
        assertEquals("43002", sent.single().sessionId)
        assertEquals("", panel.bindingText.editTextMessage.text.toString())
        assertEquals(1, scrolled)
        activity.finish()
    }
}
