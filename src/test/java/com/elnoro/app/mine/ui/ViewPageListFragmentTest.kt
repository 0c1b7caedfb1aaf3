package com.elnoro.app.mine.ui

import backend.LocalBackend
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.app.fragment.MyFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.FollowUtils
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

/**
 * The friends, follow and fans rows of the mine tab open the friends, follows and fans lists, which
 * show the users the signed-in user and they follow each other, the users they follow and the users
 * following them, as the server gives them.
 */
@RunWith(RobolectricTestRunner::class)
class ViewPageListFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun followRowListsTheFollowedUsers() {
        val me = backend.signUp("13800000051")
        val other = backend.signUp("13800000052")
        backend.userOf(other).nickname = "小周"
        backend.signUp("13800000053")
        backend.signInAs(me)
        var answer: Int? = null
        FollowUtils.getInstance().follow(other, null, "", { errno, _ -> answer = errno }, { errno, _ -> answer = errno })
        await { answer != null }
        assertEquals(setOf(other), backend.feeds.followings(me))

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        await { main.get().mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        val mine = main.get().mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
        mine.binding!!.followLayout.performClick()
        val next = shadowOf(main.get()).nextStartedActivity
        assertEquals(ViewPageListFragment::class.java.name, next.getStringExtra("className"))

        val list = Robolectric.buildActivity(CoreActivity::class.java, next).setup()
        val page = list.get().supportFragmentManager.fragments.filterIsInstance<ViewPageListFragment>().single()
        await { page.adapter.data.isNotEmpty() }
        assertEquals(listOf(other), page.adapter.data.map { it.uid })
        assertEquals("小周", page.adapter.data[0].nickname)
        list.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun fansRowListsTheFollowers() {
        val me = backend.signUp("13800000054")
        val fan = backend.signUp("13800000055")
        backend.signInAs(fan)
        var answer: Int? = null
        FollowUtils.getInstance().follow(me, null, "", { errno, _ -> answer = errno }, { errno, _ -> answer = errno })
        await { answer != null }
        backend.signInAs(me)

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        await { main.get().mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        val mine = main.get().mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
        mine.binding!!.fansLayout.performClick()
        val list = Robolectric.buildActivity(CoreActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        val page = list.get().supportFragmentManager.fragments.filterIsInstance<ViewPageListFragment>().single()
        await { page.adapter.data.isNotEmpty() }
        assertEquals(listOf(fan), page.adapter.data.map { it.uid })
        list.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun friendsRowListsOnlyMutualFollows() {
        val me = backend.signUp("13800000056")
        val friend = backend.signUp("13800000057")
        val followed = backend.signUp("13800000058")
        follow(friend, me)
        follow(me, friend)
        follow(me, followed)

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        await { main.get().mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        val mine = main.get().mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
        mine.binding!!.friendsLayout.performClick()
        val list = Robolectric.buildActivity(CoreActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        val page = list.get().supportFragmentManager.fragments.filterIsInstance<ViewPageListFragment>().single()
        await { page.adapter.data.isNotEmpty() }
        assertEquals(listOf(friend), page.adapter.data.map { it.uid })
        list.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    /** Signs in as uid and follows target through the app; uid stays signed in. */
    private fun follow(uid: String, target: String) {
        backend.signInAs(uid)
        var answer: Int? = null
        FollowUtils.getInstance().follow(target, null, "", { errno, _ -> answer = errno }, { errno, _ -> answer = errno })
        await { answer != null }
    }
}
