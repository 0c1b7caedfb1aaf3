package com.elnoro.user

import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.user.view.TagExpandableLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.signInAs

/**
 * Personality labels at sign-up: the server's label groups are listed, the tapped labels are saved
 * on the server; a group takes no more labels than its limit.
 */
@RunWith(RobolectricTestRunner::class)
class UserTaggingFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        UserUtils.clearUser(0)
        MMKVUtils.getInstance().encode("user_tag_limit", "")
        uid = backend.signUp("13800000051")
        backend.signInAs(uid)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun theTappedLabelsAreSaved() {
        val (activity, groups) = open()
        tap(groups[0], 0)
        tap(groups[0], 2)
        tap(groups[1], 1)

        activity.supportFragmentManager.fragments.filterIsInstance<UserTaggingFragment>().single()
            .binding!!.labelText.performClick()
        await { ShadowToast.getTextOfLatestToast() == "保存成功" }

        assertEquals(setOf(101, 103, 202), backend.login.labels(uid))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGroupTakesNoMoreThanItsLimit() {
        MMKVUtils.getInstance().encode("user_tag_limit", "1,1")
        val (_, groups) = open()
        tap(groups[0], 0)
        tap(groups[0], 1)

        assertEquals("最多选择1个标签", ShadowToast.getTextOfLatestToast())
        assertEquals(1, groups[0].getSelectCount())
        assertEquals("101", groups[0].getSelectTagString())
    }

    private fun open(): Pair<CoreActivity, List<TagExpandableLayout>> {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), UserTaggingFragment::class.java,
            Bundle().apply { putInt("type", 0); putString("gender", "F") })
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<UserTaggingFragment>().single()
        await { page.labels.size == 2 }
        val list: RecyclerView = page.binding!!.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val groups = (0 until 2).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TagExpandableLayout>(com.bralefen.R.id.tag_expandable_layout)!!
        }
        return activity to groups
    }

    private fun tap(group: TagExpandableLayout, index: Int) {
        group.getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
