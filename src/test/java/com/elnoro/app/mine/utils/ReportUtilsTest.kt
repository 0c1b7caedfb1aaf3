package com.elnoro.app.mine.utils

import android.app.Activity
import backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.await
import testsupport.signInAs

/**
 * Reporting a user: the reason picked reaches the server with the reported uid; reporting a user
 * the server does not know answers its error.
 */
@RunWith(RobolectricTestRunner::class)
class ReportUtilsTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun thePickedReasonIsSentAndAnUnknownUserRefused() {
        val me = backend.signUp("13800000081")
        val other = backend.signUp("13800000082")
        backend.signInAs(me)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()

        var answer: Pair<Int, String>? = null
        ReportUtils.getInstance().jumpReport(controller.get(), other) { code, msg -> answer = code to msg }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        await { answer != null }
        assertEquals(0 to "举报成功", answer)
        assertEquals(listOf(me, other, "垃圾广告"), backend.mine.reports.single().toList())

        answer = null
        ReportUtils.getInstance().jumpReport(controller.get(), "99999999") { code, msg -> answer = code to msg }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        await { answer != null }
        assertEquals(1201, answer!!.first)
        assertEquals(1, backend.mine.reports.size)
        controller.pause().stop().destroy()
    }
}
