/*
 * Checks the guard list reached from the mine tab. One user opens a guard on another through
 * /guard/openGuard, with the query carrying the other's uid and the first user's token. The
 * guarded user's mine tab is then driven inside MainActivity. Its row click must start an activity
 * whose className extra names MyGuardFragment. That intent is then built into a CoreActivity by
 * hand, and its list must hold exactly one row with the guard's nickname, the guard name and the
 * remaining days. Both activities are destroyed at the end because the test built them itself.
 */
package com.elnoro.app.mine.ui

import android.widget.TextView
import backend.LocalBackend
import com.bralefen.R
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
import java.net.URLEncoder
import testsupport.fetch
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The mine tab's 我的守护 row opens the user's guards: who guards them, with the guard type and
 * the days left, as the server keeps them.
 */
@RunWith(RobolectricTestRunner::class)
class MyGuardFragmentTest {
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
    fun guardsRowListsTheUsersGuards() {
        val me = backend.signUp("13800000051")
        val fan = backend.signUp("13800000052")
        backend.userOf(fan).nickname = "守护者"
        // Gives the fan a balance before the guard with id=1 is opened on their token below.
        backend.gifts.setBalance(fan, 500)
        // The guard name is URL-encoded because it is non-ASCII text in a query string. The token
        // issued to the fan makes the fan the requester, while uid names the user being guarded.
        fetch(backend.url() + "/guard/openGuard?uid=" + me + "&id=1&guardName=" +
            URLEncoder.encode("真爱守护", "UTF-8") + "&token=" + backend.issueToken(fan))
        backend.signInAs(me)

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        // The mine tab's fragment appears asynchronously, and its binding can only be used once
        // its view exists, so the test waits for that.
        await { main.get().mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        val mine = main.get().mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
        mine.binding!!.attendLayout.performClick()
        // The click does not show the page in place. It starts an activity, and the className
        // extra of that intent is what selects the fragment.
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(MyGuardFragment::class.java.name, intent.getStringExtra("className"))

        val controller = Robolectric.buildActivity(CoreActivity::class.java, intent).setup()
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<MyGuardFragment>().single()
        await { page.adapter.data.size == 1 }
        // The RecyclerView is measured and laid out by hand so that a view holder exists for
        // position 0 before its text views are read.
        val row = page.binding!!.recyclerView.getRecyclerView().run {
            measure(0, 0); layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(0)!!.itemView
        }
        assertEquals("守护者", row.requireViewById<TextView>(R.id.my_guard_nickname).text.toString())
        assertEquals("真爱守护", row.requireViewById<TextView>(R.id.my_guard_type).text.toString())
        assertEquals("剩余7天", row.requireViewById<TextView>(R.id.my_guard_days).text.toString())
        controller.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}
