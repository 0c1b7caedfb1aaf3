/*
 * Runs the open-box page inside the full MainActivity and, for the re-creation case, inside a
 * single-page host. Two users share one LocalBackend: the first delivers a text box through
 * DeliveryViewModel while signed in, then the second signs in and opens it. Waits use await with
 * 50 ms ticks because the tab bindings, box list and message store fill asynchronously. The hello
 * is checked through the NIM MsgService after logging in as the sender. tearDown destroys any
 * MainActivity, logs NIM out and stops the backend, in that order.
 */
package com.elnoro.blindmatchnew.open

import android.widget.TextView
import backend.LocalBackend
import com.bralefen.R
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.blindmatchnew.delivery.DeliveryViewModel
import com.elnoro.blindmatchnew.open.list.OpenBlindListFragment
import com.elnoro.blindmatchnew.open.sayhi.SayHiHistory
import com.elnoro.chat.blindmatchnew.StoreImpl
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.maintabs.HomeTabFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.runBlocking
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
import testsupport.await
import testsupport.openPage
import testsupport.page
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The open-box page, from the recommend tab's receive entry: a user opens a box another user delivered into the list, the day's count goes
 * down, and saying hi from the card opens the chat with the sender, who gets the hello there. The
 * opened boxes show again when the list's view is made anew.
 */
@RunWith(RobolectricTestRunner::class)
class OpenFragmentTest {
    private lateinit var backend: LocalBackend
    /**
     * Stays null when a test uses openPage instead, so tearDown only destroys a MainActivity that
     * was built.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // callType is shared static state, so it is cleared before each test.
        CallApp.callType = null
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        NIMClient.getService(AuthService::class.java).logout()
        backend.stopWhenAnswered()
    }

    /**
     * Each call signs up and signs in a new user, replacing the previous sign-in. This is why
     * delivery happens between the two calls.
     */
    private fun signIn(mobile: String): String {
        val uid = backend.signUp(mobile)
        backend.signInAs(uid)
        // The opener's say-hi history is cleared, both the copy stored for the current date and
        // the list in memory. Otherwise senders seen in earlier tests would be skipped.
        StoreImpl.remove(SayHiHistory.refreshStoredDate())
        SayHiHistory.sayHiList.clear()
        return uid
    }

    @Test
    fun aBoxOpenedInTheListIsGreetedAndTheSenderGetsTheHello() {
        val sender = signIn("13800001361")
        // Delivered while the sender is signed in, so the box belongs to the sender.
        runBlocking { DeliveryViewModel().deliver("text", null, null, "今晚的月亮很圆", "md5") }
        val opener = signIn("13800001362")
        controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(RuntimeEnvironment.getApplication(), MainPageFragment.FRAGMENT_RECOMMEND, "", "", "", "")).setup()
        val activity = controller!!.get()

        // The recommend tab's receive entry opens the page.
        val page0 = activity.mainPageFragment!!
        // The recommend tab binds asynchronously. The test waits until the receive entry has its
        // click listener before clicking it.
        await(tickMs = 50) { (page0.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_RECOMMEND) as? HomeTabFragment)?.binding?.listTopLayout?.secondImage?.hasOnClickListeners() == true }
        (page0.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_RECOMMEND) as HomeTabFragment).binding.listTopLayout.secondImage.performClick()
        await(tickMs = 50) { activity.supportFragmentManager.fragments.any { it is OpenFragment && it.binding?.tvSurplusCount?.text?.isNotEmpty() == true } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<OpenFragment>().single()
        // Five opens are left before any box is opened, and one fewer after opening one.
        assertEquals("今天还可以开5个", page.binding!!.tvSurplusCount.text.toString())

        page.binding!!.btnSend.performClick()
        val list = page.childFragmentManager.fragments.filterIsInstance<OpenBlindListFragment>().single()
        await(tickMs = 50) { list.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.blind_content_text) != null }
        val card = list.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("今晚的月亮很圆", card.findViewById<TextView>(R.id.blind_content_text)!!.text.toString())
        await(tickMs = 50) { page.binding!!.tvSurplusCount.text.toString() == "今天还可以开4个" }

        // Taken before the click, so an older message between the same two users cannot satisfy
        // the wait below.
        val sent = System.currentTimeMillis()
        card.findViewById<TextView>(R.id.delivery_user_say_hi)!!.performClick()
        await(tickMs = 50) { shadowOf(activity).peekNextStartedActivity() != null }
        val chat = shadowOf(activity).nextStartedActivity
        // The chat opens with the sender's account as its "account" extra.
        assertEquals(sender, chat.getStringExtra("account"))

        // Logging in as the sender lets the sender's session be asked for the last message from
        // the opener.
        NIMClient.getService(AuthService::class.java).login(LoginInfo(sender, "token"))
        await(tickMs = 50) { (NIMClient.getService(MsgService::class.java).queryLastMessage(opener, SessionTypeEnum.P2P)?.time ?: 0L) >= sent }
        assertEquals(opener, NIMClient.getService(MsgService::class.java).queryLastMessage(opener, SessionTypeEnum.P2P).fromAccount)
    }

    @Test
    fun theOpenedBoxShowsAgainWhenTheListsViewIsMadeAnew() {
        signIn("13800001363")
        runBlocking { DeliveryViewModel().deliver("text", null, null, "明天一起去跑步吧", "md5") }
        signIn("13800001364")
        // openPage hosts the OpenFragment alone. The controller it returns is destroyed at the end
        // of the test, since the controller field is not set here.
        val host = openPage<OpenFragment>()
        val page = host.page<OpenFragment>()
        await(tickMs = 50) { page.binding?.tvSurplusCount?.text?.isNotEmpty() == true }
        page.binding!!.btnSend.performClick()
        val list = page.childFragmentManager.fragments.filterIsInstance<OpenBlindListFragment>().single()
        await(tickMs = 50) { list.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }

        // Detaching and re-attaching with commitNow destroys and rebuilds the list's view while
        // the fragment stays. The opened box must come back without opening it again.
        page.childFragmentManager.beginTransaction().detach(list).commitNow()
        page.childFragmentManager.beginTransaction().attach(list).commitNow()
        await(tickMs = 50) { list.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView
            ?.findViewById<TextView>(R.id.blind_content_text)?.text?.toString() == "明天一起去跑步吧" }
        host.pause().stop().destroy()
    }
}
