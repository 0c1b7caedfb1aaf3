/*
 * Checks the room list reached from the mine tab. Three rooms are opened on the backend: one owned
 * by the user and two owned by another account. The user favours only one of the other account's
 * rooms. The mine row's click must start an activity naming MyRoomListFragment. That page's
 * adapter must then hold exactly the owned room followed by the favoured room, by relateId, with
 * the third room absent. The owned room's title is expected to be the name passed in its Room
 * followed by 的房间.
 */
package com.elnoro.app.mine.ui

import backend.AudienceEndpoints
import backend.LocalBackend
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.app.fragment.MyFragment
import com.elnoro.baselibrary.activity.CoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The mine tab's rooms row lists the voice rooms the user owns, then the ones they collected; other
 * rooms stay out.
 */
@RunWith(RobolectricTestRunner::class)
class MyRoomListFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun roomsRowListsOwnedThenCollectedRooms() {
        val me = backend.signUp("13800000121")
        val other = backend.signUp("13800000122")
        // Rooms are looked up by the sixth Room argument, and the list reports that same value as
        // relateId.
        backend.audience.open(AudienceEndpoints.Room("8121", "chat8121", other, "小梅", "", "pr8121", ""))
        backend.audience.open(AudienceEndpoints.Room("8122", "chat8122", me, "小林", "", "pr8122", ""))
        backend.audience.open(AudienceEndpoints.Room("8123", "chat8123", other, "小梅", "", "pr8123", ""))
        // Only pr8121 is favoured, so pr8123 shows that another room of the same owner is not
        // listed along with it.
        backend.audience.roomOf("pr8121").favoredBy.add(me)
        backend.signInAs(me)

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        await { main.get().mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        val mine = main.get().mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
        mine.binding!!.myRoomLayout.performClick()
        val next = shadowOf(main.get()).nextStartedActivity
        assertEquals(MyRoomListFragment::class.java.name, next.getStringExtra("className"))

        val list = Robolectric.buildActivity(CoreActivity::class.java, next).setup()
        val page = list.get().supportFragmentManager.fragments.filterIsInstance<MyRoomListFragment>().single()
        // Waits only for some data to arrive. The exact order and count are asserted next, so a
        // list with a missing or extra room fails there.
        await { page.adapter.data.isNotEmpty() }
        assertEquals(listOf("pr8122", "pr8121"), page.adapter.data.map { it.relateId })
        assertEquals("小林的房间", page.adapter.data[0].title)
        list.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}
