package com.elnoro.chat.room.fly

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.R
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.signInAs

/** A fly message in a viewer's room flies across the fly lane; a tap on it opens the sender's card. */
@RunWith(RobolectricTestRunner::class)
class RoomFlyFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    private var controller: ActivityController<AgoraAudienceActivity>? = null

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        backend.audience.open(AudienceEndpoints.Room("7301", "chat7301", "20001", "小雨", "", "", ""))
        me = backend.signUp("13800000051")
        backend.userOf(me).nickname = "看客"
        backend.signInAs(me)
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = me; nickname = "看客" })
        LocalAuth.INSTANCE.login(LoginInfo(me, "tok"))
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    @After
    fun tearDown() {
        MiniUserInfoUtils.dismiss()
        controller?.pause()?.stop()?.destroy()
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        backend.stop()
    }

    @Test
    fun aFlyMessageFliesAcrossTheRoomAndOpensItsSendersCard() {
        val intent = AgoraAudienceActivity.getActivityIntent(RuntimeEnvironment.getApplication(),
            AgoraAudienceActivity.getMPutExtra("7301", "", "feed"), 0, false, null)
        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup()
        val activity = controller!!.get()
        await(tickMs = 16) { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        val lane = (activity.findViewById<ViewGroup>(R.id.audience_fly)!!).getChildAt(0) as ViewGroup
        val flown = mutableListOf<View>()
        lane.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                flown += child
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })

        val sender = backend.signUp("13800000052")
        backend.userOf(sender).nickname = "飞哥"
        backend.audience.fly("7301", sender, "主播今天真美")
        await(tickMs = 16) { flown.size == 1 }
        val fly = flown.single()
        assertEquals("飞哥", fly.findViewById<TextView>(R.id.user_name)!!.text.toString())
        assertEquals("主播今天真美", fly.findViewById<TextView>(R.id.fly_text)!!.text.toString())

        fly.performClick()
        val card = ShadowDialog.getLatestDialog().window!!.decorView
        await(tickMs = 16) { card.findViewById<TextView>(R.id.tv_mini_nickname)!!.text.toString() == "飞哥" }
    }
}
