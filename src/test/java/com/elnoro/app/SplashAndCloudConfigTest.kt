/*
 * Checks the splash picture: reading its entries from the cloud config list, the date window in
 * which an entry may show, and the splash fragment MainActivity adds over the main page. Each test
 * gets its own local backend. tearDown destroys any MainActivity the test opened, clears
 * OpenPictureUtils.currentPicture, which decides whether the splash appears, and stops the
 * backend.
 */
package com.elnoro.app

import android.widget.TextView
import backend.LocalBackend
import com.elnoro.R
import com.elnoro.app.control.getCloudConfigList
import com.elnoro.app.fragment.OpenPictureFragment
import com.elnoro.app.utils.OpenPictureUtils
import com.elnoro.chat.entity.entity.OpenPictureEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.text.SimpleDateFormat
import java.util.Date
import testsupport.await
import testsupport.stopWhenAnswered

/**
 * The splash picture over the main screen and the cloud config list it comes from.
 */
@RunWith(RobolectricTestRunner::class)
class SplashAndCloudConfigTest {
    private lateinit var backend: LocalBackend
    // The main screens keep the app's timers and events running: each is destroyed after its test.
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        OpenPictureUtils.currentPicture = null
        backend.stopWhenAnswered()
    }

    @Test
    fun cloudConfigListIsReadFromTheServerAndFallsBackWhenMissing() {
        // The config value is a list of maps, which getCloudConfigList must turn into
        // OpenPictureEntity objects.
        backend.setConfig("open_screen_picture", listOf(mapOf("image" to "a.png", "startDate" to "2020-01-01", "showTime" to 5)))
        var pictures: List<OpenPictureEntity>? = null
        var missing: List<OpenPictureEntity>? = null
        val fallback = listOf(OpenPictureEntity(image = "default"))
        // getCloudConfigList runs inside a coroutine on the main scope; missing is assigned last,
        // so once it is non-null both reads are done.
        MainScope().launch {
            pictures = "open_screen_picture".getCloudConfigList(OpenPictureEntity::class.java, emptyList())
            missing = "no_such_key".getCloudConfigList(OpenPictureEntity::class.java, fallback)
        }
        await { missing != null }
        assertEquals("a.png", pictures!!.single().image)
        assertEquals(5, pictures!!.single().showTime)
        // An absent key yields the fallback list as given.
        assertEquals(fallback, missing)
    }

    @Test
    fun aPictureShowsOnlyFromItsStartDayUntilBeforeItsEndDay() {
        // One day in milliseconds, 86,400,000.
        val day = 24 * 3600 * 1000L
        val format = SimpleDateFormat("yyyy-MM-dd")
        fun date(offsetDays: Int) = format.format(Date(System.currentTimeMillis() + offsetDays * day))
        // Started yesterday with no end date: shown. Ending in two days: shown. Starting in two
        // days, or ended yesterday: not shown. No start date: not shown.
        assertTrue(OpenPictureUtils.isInDisplayPeriod(OpenPictureEntity(startDate = date(-1), endDate = "")))
        assertTrue(OpenPictureUtils.isInDisplayPeriod(OpenPictureEntity(startDate = date(-1), endDate = date(2))))
        assertFalse(OpenPictureUtils.isInDisplayPeriod(OpenPictureEntity(startDate = date(2), endDate = "")))
        assertFalse(OpenPictureUtils.isInDisplayPeriod(OpenPictureEntity(startDate = date(-3), endDate = date(-1))))
        assertFalse(OpenPictureUtils.isInDisplayPeriod(OpenPictureEntity(startDate = "", endDate = "")))
    }

    @Test
    fun theSplashPictureCoversTheMainScreenUntilSkipped() {
        // Set before the activity is built, so MainActivity finds a picture when it is created and
        // adds the splash.
        OpenPictureUtils.currentPicture = OpenPictureEntity(image = "", showTime = 3, isSkip = true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        val splash = activity.supportFragmentManager.findFragmentByTag(OpenPictureFragment::class.java.name)!!
        val skip = splash.requireView().findViewById<TextView>(R.id.tv_skip)!!
        // The skip label ends with the showTime of 3.
        await { skip.text.toString() == "跳过  3" }
        skip.performClick()
        await { activity.supportFragmentManager.findFragmentByTag(OpenPictureFragment::class.java.name) == null }
        // After the skip, the main page is on its home tab.
        assertEquals("FRAGMENT_HOME", activity.mainPageFragment!!.currentTag)
    }

    @Test
    fun withoutAPictureTheMainScreenShowsAtOnce() {
        // currentPicture is null here, as tearDown leaves it, so no splash fragment is added.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        assertNull(activity.supportFragmentManager.findFragmentByTag(OpenPictureFragment::class.java.name))
    }
}
