package com.elnoro.chat.reminder

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import backend.LocalBackend
import backend.SocialEndpoints
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.MainActivity
import com.elnoro.baselibrary.utils.DayMMKV
import com.elnoro.baselibrary.utils.MMKVUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import testsupport.idle
import testsupport.resetReminders
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The main screen hands the charge offers to the reminders: a user who never charged sees the
 * first-charge page and the day's charge page once each, and not again that day; an H5 dialog the
 * server pushes shows its page unless it has expired.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeRemindersTest {
    private lateinit var backend: LocalBackend
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800001321")
        backend.signInAs(uid)
        // Robolectric keeps Reminder's static state between tests, but not the looper its loop
        // waits on: start from an idle queue. Today's flags too.
        resetReminders()
        DayMMKV().let { it.mmkv.remove(it.dayKey("key_charge_status")) }
        MMKVUtils.getMMKV(null).remove(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
        // The day's recommended users were shown earlier today.
        MMKVUtils.getMMKV(com.bralefen.utils.TimeUtils.getTodayTime() + uid).putBoolean("EVENT_KEY_TODAY_RECOMMEND_USER", true)
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    private fun start(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controllers += controller
        return controller.get()
    }

    /** The pages the reminders show within [seconds] of queue time; each is closed once seen. */
    private fun pagesShown(seconds: Int, expected: Int): List<String> {
        val pages = mutableListOf<String>()
        val end = System.currentTimeMillis() + 10000
        var waited = 0
        while (waited < seconds && System.currentTimeMillis() < end) {
            idle(1000)
            waited++
            val dialog: Dialog? = ShadowDialog.getLatestDialog()
            val web = dialog?.takeIf { it.isShowing }?.window?.decorView?.let { find(it) }
            if (web != null) {
                pages += shadowOf(web).lastLoadedUrl
                dialog.dismiss()
            }
            if (pages.size == expected) waited = maxOf(waited, seconds - 6)
            Thread.sleep(20)
        }
        return pages
    }

    private fun path(url: String) = android.net.Uri.parse(url).path

    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aServerH5DialogCommandShowsItsPageUnlessExpired() {
        // Both charge offers were shown earlier today.
        DayMMKV().let { it.mmkv.putBoolean(it.dayKey("key_charge_status"), true) }
        MMKVUtils.getMMKV(null).putBoolean(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()), true)
        val uid = PreferenceManagerLite.getString("uid", "")
        NIMClient.getService(AuthService::class.java).login(LoginInfo(uid, "token"))
        try {
            start()
            idle()
            backend.social.pushDialogWeb(uid, "https://www.mainsite.example/2022/old/index.html", "charge_popup", 1, "2000-01-01 00:00:00")
            backend.social.pushDialogWeb(uid, "https://www.mainsite.example/2022/richuser/index.html", "charge_popup", 1, "2099-01-01 00:00:00")

            assertEquals(listOf("/2022/richuser/index.html"), pagesShown(15, 1).map { path(it) })
        } finally {
            NIMClient.getService(AuthService::class.java).logout()
        }
    }

    @Test
    fun theChargeOffersShowOnceADay() {
        start()
        val shown = pagesShown(30, 2)
        // The app's pages are served by the local backend: only the paths are kept.
        assertEquals(setOf(SocialEndpoints.FIRST_CHARGE_PAGE, SocialEndpoints.DAILY_CHARGE_PAGE).map { path(it) }.toSet(),
            shown.map { path(it) }.toSet())
        assertEquals(2, shown.size)

        controllers.removeAt(0).pause().stop().destroy()
        start()
        assertEquals(emptyList<String>(), pagesShown(15, 0))
    }
}
