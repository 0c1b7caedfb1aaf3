/*
 * Opens UserImageWallFragment the way callers do. start() is called from a plain Activity, and the
 * intent it started is taken from Robolectric's shadow and replayed into a CoreActivity. open()
 * returns both that activity, for isFinishing checks, and the first UserImageWallFragment it
 * hosts. wall() builds a picture from a name alone, so a, b and c sit at positions 0 to 2.
 */
package com.elnoro.user

import android.content.Intent
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.chat.entity.entity.UserImageWall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.idle

/**
 * The full-screen photo wall: it opens on the tapped picture, a thumbnail moves the pager and its
 * highlight follows; with no pictures it closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class UserImageWallFragmentTest {

    @Test
    fun opensOnThePictureAndTheThumbnailsMoveThePager() {
        val walls = arrayListOf(wall("a"), wall("b"), wall("c"))
        // Opening at position 1 means picture b, so the pager starts on the second page.
        val (activity, page) = open(1, walls)
        val binding = page.binding!!
        assertEquals(1, binding.bannerViewPager.currentItem)

        val strip = binding.recyclerView
        // The strip needs a size before its view holders exist; without one, the lookup of
        // position 2 returns null.
        strip.measure(0, 0)
        strip.layout(0, 0, 1080, 200)
        strip.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(2, binding.bannerViewPager.currentItem)
        // The holder is looked up again after the click, and view_mask being visible on it is how
        // the highlight shows.
        val mask = strip.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(com.bralefen.R.id.view_mask)!!
        assertEquals(android.view.View.VISIBLE, mask.visibility)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun noPicturesClosesThePage() {
        // Even with an empty list, start() still launches the page, which already finishes itself
        // during setup.
        val (activity, _) = open(0, arrayListOf())
        assertTrue(activity.isFinishing)
    }

    private fun wall(name: String) = UserImageWall("https://cdn.example/wall/$name.jpg")

    private fun open(position: Int, walls: ArrayList<UserImageWall>): Pair<CoreActivity, UserImageWallFragment> {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        UserImageWallFragment.start(from, position, walls)
        val intent: Intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<UserImageWallFragment>().first()
    }
}
