package com.elnoro.chat.blindbox

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.SocialEndpoints.WallProfile
import com.elnoro.user.UserMaterialFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.maintabs.recommend.RecommendFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.openTapGuards
import testsupport.signInAs

/**
 * The photo wall on a screen, with the blind-box hooks the app installs: tapping a user's row opens
 * that user's page.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoWallRowTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800001331")
        backend.signInAs(uid)
        MMKVUtils.mmkv().remove("MMKV_KEY_SCREEN")
        backend.social.addToWall(WallProfile("20501", "小雨", 24, "杭州", true, false, 900L))
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun tappingAUsersRowOpensTheirPage() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val wall = RecommendFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, wall).commitNow()
        val list = wall.requireView().findViewById<RecyclerView>(com.bralefen.R.id.rlw_recycler_view)!!
        await(tickMs = 200) { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }

        // The tap guard's window is shared with every earlier click of the run: open it.
        openTapGuards()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(UserMaterialFragment::class.java.name, started.getStringExtra("className"))
        controller.destroy()
    }
}
