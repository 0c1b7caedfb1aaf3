package com.elnoro.app.room.audience.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.R
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.chatroom.LocalChatRoom
import com.netease.nimlib.sdk.msg.LocalChatRoomMessage
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import testsupport.await
import testsupport.signInAs

/**
 * Level-ups the room's messages announce (11022) show over a viewer's room one after another,
 * each for three seconds, then the banner hides.
 */
@RunWith(RobolectricTestRunner::class)
class UserUpgradeFragmentTest {
    private lateinit var backend: LocalBackend
    private var controller: ActivityController<AgoraAudienceActivity>? = null

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        backend.audience.open(AudienceEndpoints.Room("7401", "chat7401", "20001", "小雨", "", "", ""))
        val me = backend.signUp("13800000531")
        backend.signInAs(me)
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = me; nickname = "看客" })
        LocalAuth.INSTANCE.login(LoginInfo(me, "tok"))
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        backend.stop()
    }

    @Test
    fun levelUpsShowOverTheRoomInTurn() {
        val intent = AgoraAudienceActivity.getActivityIntent(RuntimeEnvironment.getApplication(),
            AgoraAudienceActivity.getMPutExtra("7401", "", "feed"), 0, false, null)
        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup()
        val activity = controller!!.get()
        await(tickMs = 100) { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        val banner = activity.findViewById<View>(R.id.audience_upgrade)!!
        val name = banner.findViewById<TextView>(R.id.user_name)!!

        upgrade("阿明", 12)
        upgrade("小红", 13)
        await(tickMs = 100) { name.text.toString() == "阿明" }
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.user_group)!!.visibility)
        assertEquals("Lv12", banner.findViewById<TextView>(R.id.level_label)!!.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await(tickMs = 100) { name.text.toString() == "小红" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, banner.findViewById<View>(R.id.user_group)!!.visibility)
    }

    /** What the server puts into the room when a user in it levels up. */
    private fun upgrade(userName: String, level: Int) {
        val json = "{\"type\":11022,\"extends\":{\"user\":{\"user_name\":\"$userName\",\"level\":$level},\"updated_at\":\"1\"}}"
        val message = LocalChatRoomMessage("chat7401", MsgTypeEnum.custom)
        message.setAttachment(MsgAttachment { json })
        message.sentBy("server")
        LocalChatRoom.INSTANCE.deliver(message)
    }
}
