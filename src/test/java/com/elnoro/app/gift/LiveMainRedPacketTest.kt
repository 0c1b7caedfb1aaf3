/*
 * Runs ElnoroLiveActivity as the signed-in host against a LocalBackend, starts a live, then has a
 * second user send a red packet to that live through the server's HTTP endpoint. The host's packet
 * row, the grab dialog and the server's balances are then checked in order. setUp signs in on the
 * backend, stores the host's user info, inits the SDK and logs in LocalAuth. tearDown clears the
 * user info, logs out and stops the backend.
 */
package com.elnoro.app.gift

import android.view.View
import android.widget.TextView
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.R
import com.elnoro.app.room.live.ElnoroLiveActivity
import com.elnoro.baselibrary.dialog.CustomDialog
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
import testsupport.fetch
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/** A red packet a viewer sends into a host's open room shows on the host's page, and the host grabs a share once. */
@RunWith(RobolectricTestRunner::class)
class LiveMainRedPacketTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000751")
        backend.signInAs(uid)
        // The host's user info is stored locally with a nickname built from the uid. tearDown
        // resets it with null.
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid; nickname = "host$uid" })
        (RuntimeEnvironment.getApplication() as App).initSDK()
        LocalAuth.INSTANCE.login(LoginInfo(uid, "tok"))
    }

    @After
    fun tearDown() {
        UserUtils.saveUserInfo(null)
        LocalAuth.INSTANCE.logout()
        backend.stopWhenAnswered()
    }

    @Test
    fun theHostGrabsAViewersRedPacketOnce() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        activity.startLive("my room", null, null)
        // The test waits for state 1 and for the live page's binding. openLiveOf below then
        // expects the server to hold the host's open live.
        await(tickMs = 50) { activity.state == 1 && activity.liveMainFragment?.viewBinding() != null }
        val live = backend.lives.openLiveOf(uid)!!

        val viewer = backend.signUp("13800000752")
        backend.userOf(viewer).nickname = "大哥"
        backend.gifts.setBalance(viewer, 300)
        // 30 beans in 3 shares with no delay, so one share is 10. The viewer's 300 covers the
        // send.
        fetch(backend.url() + "/live/redPacket/send?live_id=" + live.liveId + "&amount=30&num=3&delay=0&token=" + backend.issueToken(viewer))
        // single fails unless exactly one room red packet code exists on the server.
        val code = backend.gifts.roomRedPacketCodes().single()

        val packets = activity.liveMainFragment!!.viewBinding()!!.lRedPackets
        await(tickMs = 50) { packets.visibility == View.VISIBLE }
        packets.findViewById<View>(R.id.cl_red_small)!!.performClick()
        var dialog: View? = null
        await(tickMs = 50) {
            // The grab dialog is the newest CustomDialog holder with a view. The loop keeps it and
            // waits for its open button to be enabled.
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<CustomDialog.Holder>().mapNotNull { it.view }.lastOrNull()
            dialog?.findViewById<View>(R.id.btn_open)?.isEnabled == true
        }
        dialog!!.findViewById<View>(R.id.btn_open)!!.performClick()

        await(tickMs = 50) { backend.gifts.balance(uid) == 10L }
        // The server records the host's grab as one share of 10 under the packet's code, matching
        // the balance of 10 awaited above.
        assertEquals(10L, backend.gifts.roomRedPacketGrab(code, uid))
        await(tickMs = 50) { dialog!!.findViewById<TextView>(R.id.tv_result)!!.text.toString() == "抢到10豆" }
        // Once the packet is grabbed, the host's packet row hides.
        await(tickMs = 50) { packets.visibility == View.GONE }
        controller.destroy()
    }
}
