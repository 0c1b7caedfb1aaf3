package com.elnoro.blindmatchnew.delivery

import android.os.Bundle
import android.os.Looper
import android.view.View
import backend.LocalBackend
import com.elnoro.baselibrary.activity.CoreActivity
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
 * The delivery page's text tab: a note long enough is delivered as a text box and the success
 * page shows it with its expiry; a short note is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000138")
        backend.signInAs(uid)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun open(): DeliveryFragment {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), DeliveryFragment::class.java,
            Bundle().apply { putString("type", "text") })
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<DeliveryFragment>().single()
    }

    private fun DeliveryFragment.textTab() =
        childFragmentManager.findFragmentByTag("text") as DeliveryTextFragment

    @Test
    fun aTextBoxIsDeliveredAndShownOnTheSuccessPage() {
        val page = open()
        page.textTab().binding.editEt.setText("周末有人一起去爬山吗，想认识新朋友")
        assertTrue(page.binding!!.titleText.isEnabled)

        page.binding!!.titleText.performClick()
        await { page.successFragment?.view != null }

        assertEquals(listOf("周末有人一起去爬山吗，想认识新朋友"), backend.social.boxesOf(uid).map { it.text })
        assertEquals("text", backend.social.boxesOf(uid).single().type)
        val success = page.successFragment!!.view!!
        assertEquals("周末有人一起去爬山吗，想认识新朋友", success.findViewById<android.widget.TextView>(com.bralefen.R.id.tv_paint)!!.text.toString())
        assertEquals("3天后自动过期", success.findViewById<android.widget.TextView>(com.bralefen.R.id.tv_expire)!!.text.toString())
        assertEquals(View.INVISIBLE, page.binding!!.contentGroup.visibility)
        assertEquals("继续投递", page.binding!!.titleText.text.toString())
    }

    @Test
    fun aShortNoteIsRefused() {
        val page = open()
        page.textTab().binding.editEt.setText("太短了")
        page.binding!!.titleText.performClick()
        await { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("至少写够10字", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.social.boxesOf(uid).isEmpty())
    }
}
