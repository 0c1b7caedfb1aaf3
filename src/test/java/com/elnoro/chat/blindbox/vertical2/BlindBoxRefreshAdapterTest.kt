/*
 * Exercises the blind-box photo wall against a local backend. It binds the recommend view model's
 * same-city refresh through BlindBoxRefreshAdapter. It also checks that the vertical blind-box
 * fragment loads the wall, sends a box gift on a hello, rebuilds after a back-stack return and
 * answers a call refused for intimacy. setUp signs up and signs in a user placed in 杭州, so the
 * same-city filter has a city to match. The screen filter is read from MMKV under MMKV_KEY_SCREEN,
 * which each wall test either sets or removes before loading.
 */
package com.elnoro.chat.blindbox.vertical2

import android.view.View
import android.widget.FrameLayout
import backend.LocalBackend
import backend.SocialEndpoints.WallProfile
import com.elnoro.baselibrary.refresh.AdapterLoadingView
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import com.elnoro.chat.entity.blindbox.ScreenEntity
import com.elnoro.chat.maintabs.recommend.RecommendViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.elnoro.uichat.message.ChatBoxGiftAttachment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import android.widget.TextView
import com.elnoro.chat.core.call.CallEvent
import com.elnoro.chat.core.call.CallFailed
import com.elnoro.uichat.ElnoroMessageActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.awaitValue
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import testsupport.signInIm
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The photo wall's rows show what the backend's same-city page holds: name, city and age, and the
 * online mark only for users online. The vertical blind-box page lists the wall's users, and a
 * hello to one of them sends a box gift to their chat; a call from it refused for too little
 * intimacy offers a gift from the chat instead.
 */
@RunWith(RobolectricTestRunner::class)
class BlindBoxRefreshAdapterTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000133")
        backend.signInAs(uid)
        // The same-city filter compares wall users with this city, so a wall user in 上海 does not
        // match.
        backend.social.setCity(uid, "杭州")
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun sameCityRowsShowNameCityAgeAndOnlineMark() = runBlocking {
        backend.social.addToWall(WallProfile("30001", "小雨", 24, "杭州", true, false, 900L))
        backend.social.addToWall(WallProfile("30002", "阿青", 0, "杭州", false, false, 800L))
        backend.social.addToWall(WallProfile("30003", "远方", 30, "上海", true, false, 700L))
        // A saved ScreenEntity with same_city = 1 makes the refresh ask only for same-city users.
        MMKVUtils.mmkv().putString("MMKV_KEY_SCREEN", GsonUtils.toJson(ScreenEntity(same_city = 1)))
        val viewModel = RecommendViewModel(RuntimeEnvironment.getApplication())
        // This runs inside runBlocking, and items is read right after with no wait, so the test
        // relies on refresh having filled items by the time it returns.
        viewModel.refresh()

        val context = RuntimeEnvironment.getApplication()
        // The listener callbacks are empty because the test only binds rows and never clicks them.
        val adapter = BlindBoxRefreshAdapter(object : BlindBoxRefreshAdapter.Listener {
            override fun getVideoView(): View? = null
            override fun onItemClick(position: Int) {}
            override fun onActionClick(position: Int) {}
            override fun onSignClick(position: Int) {}
        }, object : AdapterLoadingView.Listener {
            override fun onLoadingViewClick() {}
        }, context)
        adapter.setData(viewModel.items.value)
        val parent = FrameLayout(context)
        // Each row is created and bound by hand with a plain FrameLayout as parent, so no
        // RecyclerView layout pass is needed.
        val rows = (0 until adapter.items.size).map { position ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder as BlindBoxRefreshViewHolder
        }

        // Two rows are expected, 30001 and 30002 in 杭州; 30003 in 上海 is filtered out.
        assertEquals(2, rows.size)
        assertEquals(true, adapter.items.all { (it as SealedBlindBoxItem.BlindBoxItem).isSameCity })
        assertEquals("小雨", rows[0].binding.descriptionText.text.toString())
        assertEquals("杭州", rows[0].binding.priceText.text.toString().trim())
        // The age is shown with the 岁 suffix, so 24 becomes 24岁.
        assertEquals("24岁", rows[0].binding.scoreText.text.toString())
        assertEquals(View.VISIBLE, rows[0].binding.dateText.visibility)
        // No age: the slot after the city stays hidden, and an offline user has no online mark.
        assertEquals(View.GONE, rows[1].binding.scoreText.visibility)
        assertEquals(View.GONE, rows[1].binding.dateText.visibility)
    }

    @Test
    fun theVerticalPageListsTheWallAndAHelloSendsABoxGift() {
        // Removing the saved filter lets the page list wall users without the same-city
        // restriction.
        MMKVUtils.mmkv().remove("MMKV_KEY_SCREEN")
        val other = backend.signUp("13800000135")
        backend.social.addToWall(WallProfile(other, "晚晴", 26, "杭州", true, false, 950L))
        // This is the day's box gift that the hello is expected to pick up and send.
        backend.photoWall.addBoxGift("601", "小熊", "", 1)
        // The IM sign-in lets the test query the chat service for the sent gift message
        // afterwards.
        backend.signInIm(uid)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val page = BlindBoxVerticalFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val list = page.binding.rlw.recyclerView
        // awaitValue polls until the first position is bound as a BlindBoxRefreshViewHolder and
        // returns that holder.
        val row = awaitValue(tickMs = 200) { list.findViewHolderForAdapterPosition(0) as? BlindBoxRefreshViewHolder }
        assertEquals("晚晴", row.binding.descriptionText.text.toString())

        // A hello picks up the day's box gift and sends it to the user's chat.
        row.binding.infoLayout.performClick()
        // The backend must log exactly one pickup by this user, gift 601.
        await(tickMs = 200) { backend.photoWall.pickups(uid) == listOf("601") }
        val gift = awaitValue(tickMs = 200) {
            // The last P2P message in the chat with the other user must carry a
            // ChatBoxGiftAttachment.
            NIMClient.getService(MsgService::class.java).queryLastMessage(other, SessionTypeEnum.P2P)?.attachment as? ChatBoxGiftAttachment
        }
        assertEquals("小熊", gift.boxGift?.name)
        controller.pause().stop().destroy()
    }

    @Test
    fun theVerticalPageListsTheWallAgainAfterComingBackFromAnotherPage() {
        MMKVUtils.mmkv().remove("MMKV_KEY_SCREEN")
        backend.social.addToWall(WallProfile("30011", "晚晴", 26, "杭州", true, false, 950L))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragments = controller.get().supportFragmentManager
        val page = BlindBoxVerticalFragment()
        fragments.beginTransaction().add(android.R.id.content, page).commitNow()
        // commit only queues the replace, so executePendingTransactions runs it and destroys the
        // page's first view.
        fragments.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()

        // Back on the page, the same fragment builds a new view.
        fragments.popBackStackImmediate()
        // binding is read after the pop, so it refers to the rebuilt view and not the one
        // destroyed by the replace.
        val list = page.binding.rlw.recyclerView
        val row = awaitValue(tickMs = 200) { list.findViewHolderForAdapterPosition(0) as? BlindBoxRefreshViewHolder }
        assertEquals("晚晴", row.binding.descriptionText.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun aCallFromTheVerticalPageRefusedForIntimacyOffersAGift() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val page = BlindBoxVerticalFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The failure is emitted only after the first load has left LOADING, so the page is set up
        // when the event arrives.
        await(tickMs = 200) { page.viewModel.pageState.value != com.elnoro.chat.blindbox.BlindBoxPageState.LOADING }

        // The failed call names user 30021 and the BlindBox source; the dialog's button then leads
        // to the chat with that user.
        CallEvent.cFailed.tryEmit(CallFailed(4106, "亲密度不足", "30021", "BlindBox"))
        val send = awaitValue(tickMs = 200) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.findViewById<TextView>(com.bralefen.R.id.joinNewRoom)
        }
        // The dialog's joinNewRoom button carries the gift offer text.
        assertEquals("送他礼物", send.text.toString())
        send.performClick()
        val started = awaitValue { shadowOf(controller.get()).nextStartedActivity }
        // The button opens ElnoroMessageActivity, the chat where the gift can be sent.
        assertEquals(ElnoroMessageActivity::class.java.name, started.component?.className)
        controller.pause().stop().destroy()
    }
}
