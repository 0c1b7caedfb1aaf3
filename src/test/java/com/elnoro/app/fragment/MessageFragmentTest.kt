/*
 * Tests the message tab of MainActivity against a local backend and the local IM. Accounts are
 * created on the backend, and IM logins and messages go through NIMClient services or LocalIm.
 * MainActivity is opened with an intent that names its start tab. The helpers walk the fragment
 * tree: MainPageFragment's child manager holds MessageTabFragment under the message tag, and its
 * primary navigation fragment is MessageFragment or the close-friends page. MessageFragment's
 * child manager in turn holds the recent contacts list. Each test destroys its own controllers,
 * while tearDown logs the IM out and stops the backend; polling uses a 100 ms tick.
 */
package com.elnoro.app.fragment

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.elnoro.app.App
import com.elnoro.app.MainActivity
import com.elnoro.uichat.RecentContactsFragment
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.socials.closefriend.CloseFriendsFragment
import com.elnoro.chat.socials.closefriend.SealedCloseFriends
import com.netease.nim.uikit.impl.cache.NimUserInfoCache
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.elnoro.uichat.ElnoroMessageActivity
import com.netease.nimlib.sdk.msg.LocalIm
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
import testsupport.clearChat
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The message tab of the main screen: switching to it from the tab bar shows the signed-in
 * account's conversation list with a message another user sent.
 */
@RunWith(RobolectricTestRunner::class)
class MessageFragmentTest {
    private lateinit var backend: LocalBackend
    /**
     * A getter, so each use asks NIMClient for the auth service again rather than keeping one
     * instance.
     */
    private val auth get() = NIMClient.getService(AuthService::class.java)

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    @After
    fun tearDown() {
        auth.logout()
        backend.stopWhenAnswered()
    }

    @Test
    fun messageTabShowsTheConversationList() {
        val uid = backend.signUp("13800000061")
        backend.signInAs(uid)
        // The message is sent while logged in as 42002 to 42001, and the login then switches to
        // 42001, the receiver whose list must show it.
        auth.login(LoginInfo("42002", "token"))
        NIMClient.getService(MsgService::class.java)
            .sendMessage(MessageBuilder.createTextMessage("42001", SessionTypeEnum.P2P, "在吗"), false)
        auth.login(LoginInfo("42001", "token"))

        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        val page = controller.get().mainPageFragment!!
        await(tickMs = 100) { page.currentTag == MainPageFragment.FRAGMENT_MINE }
        ((page.binding!!.tabLayout.getChildAt(0) as ViewGroup).getChildAt(MainPageFragment.TABS.indexOf(MainPageFragment.FRAGMENT_MESSAGE))).performClick()
        // The tab is ready once its primary navigation fragment has a view; until then, the
        // null-safe chain keeps await polling.
        await(tickMs = 100) { messageTab(page)?.childFragmentManager?.primaryNavigationFragment?.view != null }
        assertEquals(MainPageFragment.FRAGMENT_MESSAGE, page.currentTag)

        val message = messageFragment(page)
        await(tickMs = 100) { message.childFragmentManager.findFragmentByTag("message_RecentContactsFragment")?.view != null }
        val list = (message.childFragmentManager.findFragmentByTag("message_RecentContactsFragment") as RecentContactsFragment).binding.recyclerView
        await(tickMs = 100) { list.childCount == 1 }
        assertEquals("在吗", list.getChildAt(0).findViewById<TextView>(com.elnoro.uichat.R.id.tv_message)!!.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun tappingAConversationOpensItsChatWhichClearsTheUnreadCount() {
        val uid = backend.signUp("13800000062")
        backend.signInAs(uid)
        auth.login(LoginInfo("42105", "token"))
        // Delivered from 42106 to the logged-in 42105, so the conversation starts with one unread
        // message.
        LocalIm.INSTANCE.sendFromServer("42106", "42105", "晚上好")

        val app = RuntimeEnvironment.getApplication()
        val (controller, list) = openRecentContacts()
        await(tickMs = 100) { list.childCount == 1 }
        // The unread count is checked before the tap, so the later drop to 0 is caused by opening
        // the chat.
        assertEquals(1, NIMClient.getService(MsgService::class.java).queryRecentContact("42106", SessionTypeEnum.P2P)!!.unreadCount)
        list.getChildAt(0).performClick()

        // The application shadow records the start, and the account extra must name the peer of
        // the tapped row.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ElnoroMessageActivity::class.java.name, intent.component?.className)
        assertEquals("42106", intent.getStringExtra("account"))
        // Robolectric does not launch started activities itself, so the chat is built from the
        // captured intent.
        val chat = Robolectric.buildActivity(ElnoroMessageActivity::class.java, intent).setup()
        // The null-safe access keeps polling if the contact is briefly missing while the count
        // updates.
        await(tickMs = 100) { NIMClient.getService(MsgService::class.java).queryRecentContact("42106", SessionTypeEnum.P2P)?.unreadCount == 0 }
        chat.pause().stop().destroy()
        controller.pause().stop().destroy()
    }

    @Test
    fun messageTabShowsEachContactsNameAndAvatarAsTheBackendHoldsThem() {
        // Profiles fetched in other tests are kept by the app for accounts of the same uids.
        (NimUserInfoCache::class.java.getDeclaredField("users").apply { isAccessible = true }.get(NimUserInfoCache.getInstance()) as MutableMap<*, *>).clear()
        val me = backend.signUp("13800000065")
        val contacts = listOf(backend.signUp("13800000066") to "小美", backend.signUp("13800000067") to "阿强")
        for ((uid, name) in contacts) {
            backend.userOf(uid).nickname = name
            // Each avatar URL contains the uid, so each row's image request can be matched to its
            // own contact.
            backend.userOf(uid).avatar = "http://127.0.0.1/$uid.png"
            LocalIm.INSTANCE.sendFromServer(uid, me, "我是$name")
        }
        backend.signInAs(me)
        auth.login(LoginInfo(me, "token"))

        val (controller, list) = openRecentContacts()
        // For each contact, this polls until the row whose message text matches shows the nickname
        // in tv_online_state. The row's Glide target tag must also contain the avatar URL, which
        // relies on the request's string form listing its model.
        for ((uid, name) in contacts) await(tickMs = 100) {
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(com.elnoro.uichat.R.id.tv_message)!!.text.toString() == "我是$name" }
            row?.findViewById<TextView>(com.netease.biz_live.R.id.tv_online_state)?.text?.toString() == name &&
                row.findViewById<ImageView>(com.netease.biz_live.R.id.img_head)!!.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
                    .toString().contains("model=http://127.0.0.1/$uid.png")
        }
        controller.pause().stop().destroy()
        // The two conversations created on the backend for this user are cleared after the check.
        contacts.forEach { backend.clearChat(me, it.first) }
    }

    @Test
    fun friendButtonOpensTheIntimateFriendsAndBackReturnsToTheList() {
        val me = backend.signUp("13800000063")
        val friend = backend.signUp("13800000064")
        backend.gifts.setBalance(friend, 100)
        backend.signInAs(me)
        CallApp.callType = null
        backend.calls.start(friend, me, "audio")
        backend.calls.accept(me, "31")
        // A call from friend to me that is accepted and then cancelled is what this test expects
        // to make friend the single listed close friend.
        backend.calls.cancel(friend, "31")

        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MESSAGE, "", "", "", "")).setup()
        val page = controller.get().mainPageFragment!!
        await(tickMs = 100) { messageTab(page)?.childFragmentManager?.primaryNavigationFragment?.view != null }
        messageFragment(page).binding!!.friendButton.performClick()
        await(tickMs = 100) { messageTab(page)!!.childFragmentManager.primaryNavigationFragment is CloseFriendsFragment }
        val friends = messageTab(page)!!.childFragmentManager.primaryNavigationFragment as CloseFriendsFragment
        // Waiting for a non-empty list and then using single() requires that exactly one close
        // friend appears.
        await(tickMs = 100) { friends.viewModel.closeFriends.isNotEmpty() }
        assertEquals(friend, (friends.viewModel.closeFriends.single() as SealedCloseFriends.CloseFriends).uid)

        // Back must pop the close-friends page inside the tab and restore MessageFragment, not
        // finish MainActivity.
        controller.get().onBackPressed()
        await(tickMs = 100) { messageTab(page)!!.childFragmentManager.primaryNavigationFragment is MessageFragment }
        assertEquals(false, controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun closingTheMessageTabStopsItsOnlineStatusObserver() {
        backend.signInAs(backend.signUp("13800000068"))
        // Counting before opening makes the check independent of observers left by earlier tests:
        // opening adds exactly one, and destroying removes it.
        val before = messageFragmentStatusObservers()
        val (controller, _) = openRecentContacts()
        assertEquals(before + 1, messageFragmentStatusObservers())
        controller.pause().stop().destroy()
        assertEquals(before, messageFragmentStatusObservers())
    }

    /** How many of the IM's online status observers come from a MessageFragment. */
    private fun messageFragmentStatusObservers(): Int {
        // Reads LocalAuth's private statusObservers and its private observers list. It counts only
        // entries whose class name starts with MessageFragment's name followed by $, the JVM
        // naming of classes nested in MessageFragment. it!! fails on a null entry.
        val observers = LocalAuth::class.java.getDeclaredField("statusObservers").apply { isAccessible = true }.get(LocalAuth.INSTANCE)
        val list = observers.javaClass.getDeclaredField("observers").apply { isAccessible = true }.get(observers) as List<*>
        return list.count { it!!.javaClass.name.startsWith(MessageFragment::class.java.name + "$") }
    }

    /** MainActivity opened on its message tab, and the tab's list of recent contacts once it shows. */
    private fun openRecentContacts(): Pair<ActivityController<MainActivity>, RecyclerView> {
        // Opens straight on the message tab, then waits for the tab's page and for its recent
        // contacts fragment to have views before returning the list.
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getActivityIntent(
            RuntimeEnvironment.getApplication(), MainPageFragment.FRAGMENT_MESSAGE, "", "", "", "")).setup()
        val page = controller.get().mainPageFragment!!
        await(tickMs = 100) { messageTab(page)?.childFragmentManager?.primaryNavigationFragment?.view != null }
        val message = messageFragment(page)
        await(tickMs = 100) { message.childFragmentManager.findFragmentByTag("message_RecentContactsFragment")?.view != null }
        return controller to (message.childFragmentManager.findFragmentByTag("message_RecentContactsFragment") as RecentContactsFragment).binding.recyclerView
    }

    /**
     * as? returns null until the tab fragment is added, which lets callers poll through ?. chains.
     */
    private fun messageTab(page: MainPageFragment) =
        page.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MESSAGE) as? MessageTabFragment

    /**
     * This cast fails unless the tab currently shows MessageFragment, so callers use it only after
     * waiting for the tab's primary navigation fragment.
     */
    private fun messageFragment(page: MainPageFragment) =
        messageTab(page)!!.childFragmentManager.primaryNavigationFragment as MessageFragment
}
