/*
 * Tests blocking against a fresh LocalBackend, where backend.mine.blocked(uid) is the server's
 * blocked set for that user. blackUser is called through BlackUtils and answers through a
 * callback, whose (errno, msg) pair the tests capture and await. The blacklist page is opened in
 * CoreActivity, and each controller is kept in opened and destroyed in tearDown. The paging test
 * puts entries straight into the server set, then drives load-more and an unblock through the
 * page.
 */
package com.elnoro.app.mine.ui

import android.view.View
import backend.LocalBackend
import com.bralefen.R
import com.elnoro.app.mine.utils.BlackUtils
import com.elnoro.baselibrary.activity.CoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * Blocking a user puts them in the blacklist page; unblocking there (after the confirm box)
 * takes them off it on the server, and the list reloads empty. Pulling up lists the next page.
 * Blocking oneself is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BlackListFragmentTest {
    private lateinit var backend: LocalBackend
    // The list's screen is destroyed after its test, so nothing of it runs on into later tests.
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    @Test
    fun blockThenUnblockFromTheList() {
        val me = signIn("13800000031")
        val other = backend.signUp("13800000032")
        var answer: Pair<Int, String>? = null
        // The callback captures errno and msg as a pair; the await polls until it has been set.
        BlackUtils.getInstance().blackUser(other) { errno, msg -> answer = errno to msg }
        await { answer != null }
        // errno 0 marks success, and the server set must then hold only the other user.
        assertEquals(0 to "拉黑成功", answer)
        assertEquals(setOf(other), backend.mine.blocked(me))

        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), BlackListFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().also { opened += it }.get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<BlackListFragment>().single()
        // Rows only exist once the page's request has answered with the one blocked user.
        await { page.mAdapter.data.size == 1 }
        assertEquals(other, page.mAdapter.data[0].uid)

        page.binding!!.recyclerView.getRecyclerView().run {
            // Without a measure and layout pass, the RecyclerView has no view holder for position
            // 0.
            measure(0, 0); layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.btn_unblock).performClick()
        }
        // Unblocking waits for the confirm box; its joinNewRoom button agrees.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.joinNewRoom).performClick()
        // Both the server set and the adapter must be empty, so the page has reloaded after the
        // server change.
        await { backend.mine.blocked(me).isEmpty() && page.mAdapter.data.isEmpty() }
    }

    @Test
    fun pullingUpListsTheNextPageAndAnUnblockThenListsTheFirstAnew() {
        val me = signIn("13800000034")
        // This gives 21 users with mobiles 13900000100 to 13900000120, one more than the 20 rows
        // the first page shows.
        val others = (0 until 21).map { backend.signUp("139000001%02d".format(it)) }
        // The users are blocked directly in the backend's set, bypassing blackUser.
        backend.mine.blocked(me).addAll(others)

        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), BlackListFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().also { opened += it }.get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<BlackListFragment>().single()
        await { page.mAdapter.data.size == 20 }
        // autoLoadMore asks for the next page, which should hold only the 21st user.
        page.binding!!.recyclerView.getMoreTextView()!!.autoLoadMore()
        await { page.mAdapter.data.size > 20 }
        // After load-more, the adapter lists all 21 users in signup order.
        assertEquals(others, page.mAdapter.data.map { it.uid })

        // This unblocks the entry at index 20, the only one on the second page.
        UnblockUserAction(page, 20)()
        // The wait is for any change from 21 rows; the exact list is checked next.
        await { page.mAdapter.data.size != 21 }
        // The page lists from the first page again, so 20 rows remain.
        assertEquals(others.take(20), page.mAdapter.data.map { it.uid })
    }

    @Test
    fun blockingOneselfIsRefused() {
        val me = signIn("13800000033")
        var answer: Pair<Int, String>? = null
        BlackUtils.getInstance().blackUser(me) { errno, msg -> answer = errno to msg }
        await { answer != null }
        assertEquals(1301, answer!!.first)
        // The refusal must also leave the user's blocked set empty.
        assertTrue(backend.mine.blocked(me).isEmpty())
    }

    /**
     * Creates a fresh user and makes them the signed-in user for the backend; returns that uid.
     */
    private fun signIn(mobile: String): String {
        val uid = backend.signUp(mobile)
        backend.signInAs(uid)
        return uid
    }
}
