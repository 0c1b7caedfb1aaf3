/*
 * Tests the notification settings page against a local backend, with MMKV cleared before each
 * test. The first test starts from the free price and opens the price dialog. It turns the
 * dialog's only NumberPicker to index 2, confirms, and expects 20龙豆/条 on that page and on a newly
 * opened one. The second test empties the backend's offered prices so the price row is hidden. It
 * then toggles the auto-delete and heads-up switches and checks the MMKV keys they write. Every
 * controller opened is kept and destroyed after its test.
 */
package com.elnoro.app.mine.ui

import testsupport.page
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import backend.LocalBackend
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The notification page from the settings: the price asked per private message is chosen from the
 * prices offered and saved on the server (the chat then charges it); the heads-up and auto-clean
 * switches are kept on the device.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsFragmentTest {
    private lateinit var backend: LocalBackend
    private val opened = mutableListOf<ActivityController<CoreActivity>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // Both switches show their defaults only if values written by earlier tests are gone.
        MMKVUtils.getMMKV().edit().clear().apply()
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    @Test
    fun aPriceChosenPerMessageIsSavedAndShownAgain() {
        val uid = backend.signUp("13800000061")
        backend.signInAs(uid)

        val page = open()
        val binding = page.binding!!
        await { binding.tvChargePrivateMsg.text.toString() == "免费" }
        assertEquals(View.VISIBLE, binding.clPayMsg.visibility)

        binding.clPayMsg.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val wheel = pickers(dialog.window!!.decorView).single()
        // Index 2 of the offered prices is expected to read 20龙豆/条 once saved.
        wheel.value = 2
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { binding.tvChargePrivateMsg.text.toString() == "20龙豆/条" }

        // A second page is opened and waited on until its price text is filled. Its reading 20龙豆/条
        // shows the value came back from storage rather than from the first page's view.
        assertEquals("20龙豆/条", open().let { again -> await { again.binding!!.tvChargePrivateMsg.text.isNotEmpty() }; again.binding!!.tvChargePrivateMsg.text.toString() })
    }

    @Test
    fun noPricesOfferedHideThePriceRowAndTheSwitchesAreKept() {
        // With an empty price list, the page must hide the price row rather than offer an empty
        // choice.
        backend.mine.msgPrices.clear()
        val uid = backend.signUp("13800000062")
        backend.signInAs(uid)

        val binding = open().binding!!
        await { binding.clPayMsg.visibility == View.GONE }

        assertTrue(binding.tvAutoDeleteMsg.isSelected)
        binding.tvAutoDeleteMsg.performClick()
        // The read defaults to true, so this passes only if the click actually wrote false.
        assertFalse(MMKVUtils.getMMKV().getBoolean("auto_delete_message", true))
        assertTrue(binding.tvNotify.isSelected)
        binding.tvNotify.performClick()
        // The read defaults to false, so only a stored true passes. The heads-up key becomes true
        // while the switch turns deselected: the stored flag and the selection are opposite.
        assertTrue(MMKVUtils.getMMKV().getBoolean("MMKV_KEY_HEADSUP", false))
        assertFalse(binding.tvNotify.isSelected)
    }

    /**
     * Walks the view tree depth-first and collects every NumberPicker. The price dialog is
     * expected to hold exactly one.
     */
    private fun pickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(): NotificationSettingsFragment {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), NotificationSettingsFragment::class.java, null)
        val controller = Robolectric.buildActivity(CoreActivity::class.java, intent).setup()
        opened += controller
        idle()
        return controller.page<NotificationSettingsFragment>()
    }
}
