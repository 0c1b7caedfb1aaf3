/*
 * Opens the about page through openPage against a fresh LocalBackend and taps its version row to
 * run the upgrade check. The result is read from the latest toast or dialog Robolectric recorded.
 * The first test publishes a release between two taps, so the same open page gives both answers.
 * The second test uses the ConnectivityManager shadow to drop the network for one tap and restore
 * it, then checks that the next tap still ends in the up-to-date toast.
 */
package com.elnoro.app.mine.ui

import testsupport.page
import testsupport.openPage
import android.net.ConnectivityManager
import android.widget.TextView
import backend.LocalBackend
import com.abc.anchor1v1.upgrade.UpgradeAlertDialog
import com.bralefen.baseui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.stopWhenAnswered

/**
 * The about page's upgrade check: with no newer release it says the app is up to date; a newer
 * release the server offers shows the upgrade box with its version and notes.
 */
@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest {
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
    fun upgradeCheckSaysUpToDateThenOffersTheNewRelease() {
        val controller = openPage<AboutFragment>()
        val page = controller.page<AboutFragment>()

        page.binding!!.currentVersion.performClick()
        // The toast carries a custom view, so its text is read from the message TextView inside
        // that view.
        await { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.bralefen.R.id.message)?.text == "当前版本为最新版本" }

        // The release is published only after the first check has answered, so the second tap on
        // the same page must offer it.
        backend.publishRelease("999.0.0", "https://cdn.example/app.apk", "0123abcd", "修复了一些问题", false)
        page.binding!!.currentVersion.performClick()
        await { ShadowDialog.getLatestDialog() is UpgradeAlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as UpgradeAlertDialog
        assertEquals("999.0.0", dialog.requireViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("修复了一些问题", dialog.requireViewById<TextView>(R.id.tv_content).text.toString())
        // The dialog is dismissed before the controller is destroyed.
        dialog.dismiss()
        controller.pause().stop().destroy()
    }

    @Test
    fun aCheckTappedOfflineDoesNotBlockTheNextOne() {
        val controller = openPage<AboutFragment>()
        val page = controller.page<AboutFragment>()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // The current network info is kept so it can be put back right after the offline tap.
        val online = connectivity.activeNetworkInfo
        val network = shadowOf(connectivity)

        network.setActiveNetworkInfo(null)
        page.binding!!.currentVersion.performClick()
        // The network is restored with no wait after the first tap. The test only passes if that
        // offline tap leaves nothing behind that stops the second check from answering.
        network.setActiveNetworkInfo(online)
        page.binding!!.currentVersion.performClick()
        await { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.bralefen.R.id.message)?.text == "当前版本为最新版本" }
        controller.pause().stop().destroy()
    }
}
