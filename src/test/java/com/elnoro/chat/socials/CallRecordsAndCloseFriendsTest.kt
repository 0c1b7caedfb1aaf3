/*
 * Each test starts from the same backend state, built in setUp: two users are signed up, and one
 * finished video call runs from the friend to me through backend.calls. That call leaves one call
 * record row and one close friend. Each page is a fragment added to android.R.id.content of a bare
 * FragmentActivity with commitNow, so it is resumed at once, and each test destroys its host. Rows
 * are found through findViewHolderForAdapterPosition after a manual measure and layout, so the
 * first row has a bound view holder. The back stack test checks that a rebuilt view gets the same
 * adapter and data again.
 */
package com.elnoro.chat.socials

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.chat.socials.callrecords.CallRecordsFragment
import com.elnoro.uichat.ElnoroMessageActivity
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.socials.closefriend.CloseFriendsFragment
import com.elnoro.chat.socials.closefriend.SealedCloseFriends
import com.elnoro.chat.socials.databinding.SoVhCallRecordsBinding
import com.elnoro.chat.socials.callrecords.SealedCallRecordsViewHolder
import backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The social pages of calls: the latest call with each user (calling back from a row, deleting a
 * row after confirming) and the intimate friends the talked minutes made. The app's SocialImpl
 * opens the call and chat screens from the rows.
 */
@RunWith(RobolectricTestRunner::class)
class CallRecordsAndCloseFriendsTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    private lateinit var friend: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        me = backend.signUp("13800000093")
        friend = backend.signUp("13800000094")
        // A balance of 100 for the friend, who starts the call below.
        backend.gifts.setBalance(friend, 100)
        backend.signInAs(me)
        // No call of an earlier test is going on.
        CallApp.callType = null
        // The friend video-called me and we talked.
        backend.calls.start(friend, me, "video")
        backend.calls.accept(me, "31")
        backend.calls.cancel(friend, "31")
    }

    @After
    fun tearDown() {
        // Clears the uid and token held in PreferenceManagerLite, so no login carries over into
        // the next test.
        PreferenceManagerLite.clearItem("uid")
        PreferenceManagerLite.clearItem("token")
        backend.stopWhenAnswered()
    }

    @Test
    fun aCallRecordCallsBackAndIsDeletedAfterConfirming() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = host.get()
        val page = CallRecordsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Waits for the records to load: exactly one row, from the call in setUp.
        await { page.adapter.items.size == 1 }
        val list = page.recyclerWrapper.recyclerView
        // measure(0, 0) passes unspecified specs, and layout then gives a fixed 600 by 2000 frame.
        // That is large enough for the first row to be created and bound.
        list.measure(0, 0)
        list.layout(0, 0, 600, 2000)
        val row = list.findViewHolderForAdapterPosition(0) as SealedCallRecordsViewHolder.CallRecordsViewHolder
        val binding: SoVhCallRecordsBinding = row.binding
        assertEquals("user$friend", binding.name.text.toString())
        assertTrue(binding.desc.text.toString().contains("视频通话"))

        // Calling back opens the video call screen; the row opens the chat.
        binding.moreButton.performClick()
        // Each nextStartedActivity call takes the next intent off the shadow's queue. So this
        // check sees the call screen, and the next one sees the chat.
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(VideoCallActivity::class.java.name, call.component?.className)
        // The call intent carries CallArgs under "arg_ke"; its receiver must be the friend from
        // the record.
        assertEquals(friend, call.getParcelableExtra<CallArgs>("arg_ke")?.receiver?.userId)
        binding.root.performClick()
        assertEquals(ElnoroMessageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // A long press opens a confirm dialog. Clicking the joinNewRoom view in the latest dialog
        // confirms the delete.
        binding.root.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.bralefen.R.id.joinNewRoom)!!.performClick()
        await { page.adapter.itemCount == 0 }
        // The delete is also checked on the server side: callLatestRecords must return an empty
        // list.
        val records = kotlinx.coroutines.runBlocking {
            com.elnoro.chat.entity.message.MessageServiceCreator.service.callLatestRecords()
        }
        assertEquals(0, records.data?.list?.size)
        host.destroy()
    }

    @Test
    fun theCallRecordsShowAgainWhenThePageComesBackFromTheBackStack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragments = host.get().supportFragmentManager
        val page = CallRecordsFragment()
        fragments.beginTransaction().add(android.R.id.content, page).commitNow()
        await { page.adapter.items.size == 1 }
        // Another page covers it, then back: its view is made again.
        fragments.beginTransaction().replace(android.R.id.content, androidx.fragment.app.Fragment()).addToBackStack(null).commit()
        // The replace runs at once with addToBackStack, so popBackStackImmediate can bring the
        // page back with a newly created view.
        fragments.executePendingTransactions()
        fragments.popBackStackImmediate()
        val list = page.recyclerWrapper.recyclerView
        // After the view is rebuilt, the RecyclerView is a new object. The wait checks that it is
        // attached to the same adapter and that the adapter still holds the one record.
        await { list.adapter === page.adapter && page.adapter.items.size == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 600, 2000)
        val row = list.findViewHolderForAdapterPosition(0) as SealedCallRecordsViewHolder.CallRecordsViewHolder
        assertEquals("user$friend", row.binding.name.text.toString())
        host.destroy()
    }

    @Test
    fun theFriendTalkedWithIsAnIntimateFriend() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = host.get()
        val page = CloseFriendsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // closeFriends fills asynchronously, so the test reads it through the page's viewModel
        // instead of the list view.
        await { page.viewModel.closeFriends.isNotEmpty() }
        val friends = page.viewModel.closeFriends.map { it as SealedCloseFriends.CloseFriends }
        // The one answered call from setUp leaves the friend with intimacy 1.
        assertEquals(listOf(friend to 1), friends.map { it.uid to it.intimacy })
        host.destroy()
    }
}
