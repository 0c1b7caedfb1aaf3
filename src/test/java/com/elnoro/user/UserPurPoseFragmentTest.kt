package com.elnoro.user

import android.os.Bundle
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.LoginActivity
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.MMKVUtils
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
 * Choosing a purpose after the profile: the server's purposes are listed, the tapped one is sent
 * and kept, and the tagging screen opens for the sign-up (type 0) with the gender. A session the
 * server no longer knows (errno 1104 on the screen's request) ends and the login screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class UserPurPoseFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        UserUtils.clearUser(0)
        uid = backend.signUp("13800000041")
        backend.signInAs(uid)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun theChosenPurposeIsKeptAndTheTaggingOpens() {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), UserPurPoseFragment::class.java,
            Bundle().apply { putString("gender", "F") })
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<UserPurPoseFragment>().single()
        await { page.getAdapter().data.size == 3 }

        val list = page.binding!!.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(2, page.selectedIndex)
        page.binding!!.btnSubmit.performClick()

        var next: android.content.Intent? = null
        await { shadowOf(activity).nextStartedActivity.also { next = it } != null }
        assertEquals(2, backend.login.purposeOf(uid))
        assertEquals(UserTaggingFragment::class.java.name, next!!.getStringExtra("className"))
        val args = next!!.extras!!
        assertEquals(0, args.getInt("type"))
        assertEquals("F", args.getString("gender"))
        assertEquals(2, MMKVUtils.getInstance().decodeInt("MMKV_KEY_USER_PURPOSE_LABELID", -1))
    }

    @Test
    fun anExpiredSessionLogsOutToTheLoginScreen() {
        // Signing in elsewhere replaces the token this device holds.
        backend.issueToken(uid)
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), UserPurPoseFragment::class.java, null)
        Robolectric.buildActivity(CoreActivity::class.java, intent).setup()

        await { !UserUtilsLite.isLogin() }
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
    }
}
