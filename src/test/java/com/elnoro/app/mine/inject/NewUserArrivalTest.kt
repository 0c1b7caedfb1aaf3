/*
 * Drives a new user's first screens under Robolectric against a LocalBackend started fresh for
 * each test. setUp clears any cached user, then signs up and signs in one user and waits until
 * both the stored login info and the cached user match that uid. Each test saves the profile
 * through saveProfile and follows the Intent it returns. The first test then opens the tagging
 * page, picks one label and checks the home-tab Intent and the saved label; the second starts a
 * live room first and expects the main screen. Every screen is torn down through its controller,
 * and tearDown stops the backend through stopWhenAnswered.
 */
package com.elnoro.app.mine.inject

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import backend.FeedEndpoints
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.MainActivity
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.user.RegisterMaterialReplenishFragment
import com.elnoro.user.UserPurPoseFragment
import com.elnoro.user.UserTaggingFragment
import com.elnoro.user.view.TagExpandableLayout
import com.orhanobut.hawk.Hawk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.awaitValue
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * A new user's way home through the hooks App gives the user module: with no live on, saving the
 * profile opens the purpose page, and saving the labels opens the main screen's home tab; with a
 * live on, saving the profile opens the main screen at once.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserArrivalTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // Clearing the cached user first means the wait at the end of setUp can only pass for this
        // test's user, not one left by an earlier test.
        UserUtils.clearUser(0)
        uid = backend.signUp("13800000091")
        backend.signInAs(uid)
        LoginUtils.refreshLogin()
        // refreshLogin does not block, so the test polls until Hawk holds the login entry and the
        // cached user has this uid.
        await { Hawk.contains(UserUtils.USER_LOGIN_INFO) && UserUtils.getUser()?.uid == uid }
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun theProfileLeadsThroughPurposeAndLabelsToTheHomeTab() {
        val purpose = saveProfile()
        assertEquals(UserPurPoseFragment::class.java.name, purpose.getStringExtra("className"))
        // "F" is the female gender that saveProfile picks, carried on to the purpose page.
        assertEquals("F", purpose.getStringExtra("gender"))

        // The tagging page is built directly with type 0 and the same gender, rather than by
        // launching the purpose Intent.
        val tagging = Robolectric.buildActivity(CoreActivity::class.java, CoreActivity.createIntent(RuntimeEnvironment.getApplication(),
            UserTaggingFragment::class.java, Bundle().apply { putInt("type", 0); putString("gender", "F") })).setup()
        val page = tagging.get().supportFragmentManager.fragments.filterIsInstance<UserTaggingFragment>().single()
        // Until the page holds its two labels, the list has no rows to tap.
        await { page.labels.size == 2 }
        val list: RecyclerView = page.binding!!.recyclerView
        // Nothing lays the list out on its own here, so it is measured and laid out at 1080x1920;
        // without this, findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // This taps the first tag of row 0; the label check below expects that tag's id to be 101.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TagExpandableLayout>(com.bralefen.R.id.tag_expandable_layout)!!
            .getChildAt(0).performClick()
        page.binding!!.labelText.performClick()

        val home = awaitStarted(tagging.get())
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals("FRAGMENT_HOME", home.getStringExtra(MainActivity.KEY_TAB))
        // The saved user must hold exactly one personality label, the one tapped.
        assertEquals(listOf(101), UserUtils.getUser()!!.personality_label.map { it.label_id })
        tagging.pause().stop().destroy()
    }

    @Test
    fun withALiveOnTheSavedProfileOpensTheMainScreen() {
        // The live room belongs to a second signed-up user, so the user being tested is not its
        // host.
        backend.feeds.startLive(FeedEndpoints.LiveRoom("9101", "room9101", "晚安电台", "", "tag_女神",
            backend.signUp("13800000092"), "主播", "rtmp://pull.example/9101"))
        val main = saveProfile()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // An empty tab extra, where the other test gets FRAGMENT_HOME, tells the live-room path
        // apart from the label path.
        assertEquals("", main.getStringExtra(MainActivity.KEY_TAB))
    }

    /** Fills in the name, the female gender and a birthday and saves; gives the screen opened next. */
    private fun saveProfile(): Intent {
        val controller = Robolectric.buildActivity(CoreActivity::class.java, CoreActivity.createIntent(RuntimeEnvironment.getApplication(),
            RegisterMaterialReplenishFragment::class.java, null)).setup()
        // Lets queued work settle so the fragment is attached before the single() lookup.
        idle()
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<RegisterMaterialReplenishFragment>().single()
        page.binding!!.arrow2.performClick()
        page.binding!!.age.performClick()
        await { ShadowDialog.getLatestDialog() is DatePickerDialog }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based in updateDate, so (1996, 2, 3) is 3 March 1996.
        picker.updateDate(1996, 2, 3)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        page.binding!!.name.setText("小雨")
        page.binding!!.btnSubmit.performClick()
        // The next Intent is read before the controller is destroyed, while the activity's shadow
        // still holds it.
        val next = awaitStarted(controller.get())
        controller.pause().stop().destroy()
        return next
    }

    /**
     * Polls until an Intent has been started; nextStartedActivity removes the Intent it returns,
     * so each call consumes it.
     */
    private fun awaitStarted(activity: android.app.Activity): Intent = awaitValue { shadowOf(activity).nextStartedActivity }
}
