/*
 * Drives the bound-phone change end to end against a local backend. The user is signed up and
 * signed in, and the profile is loaded so the cached user shows a bound phone. Then the account
 * page's phone row is tapped, and the test waits for both the change page and a code stored for
 * that phone. The code is typed one character per box, and the activity started once the page
 * closes is checked. Teardown clears the saved user so later tests start signed out.
 */
package com.elnoro.app.mine.ui

import testsupport.openPage
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.app.viewmodel.MyViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * Changing the bound phone: the account page's phone row opens the phone change page, which sends a
 * code to the bound phone; the code checked, the server's ticket is handed to the phone page for
 * binding the new phone and the change page closes.
 */
@RunWith(RobolectricTestRunner::class)
class UpdatePhoneFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    @Test
    fun theBoundPhonesCodeGivesATicketForTheNewPhone() {
        val mobile = "13800000081"
        val uid = backend.signUp(mobile)
        backend.signInAs(uid)
        MyViewModel().loadUserInfo()
        // Polls every 50 ms until the cached user is this uid with a bound phone, so the account
        // page opened next works from the loaded profile.
        await(tickMs = 50) { UserUtils.getUser()?.uid == uid && UserUtils.isBindMobile() }

        val account = openPage<AccountFragment>()
        val fragments = account.get().supportFragmentManager
        fragments.fragments.filterIsInstance<AccountFragment>().single().binding!!.phoneView.performClick()
        await(tickMs = 50) { fragments.fragments.any { it is UpdatePhoneFragment } && backend.smsCode(mobile) != null }
        val page = fragments.fragments.filterIsInstance<UpdatePhoneFragment>().single()
        // The number 13800000081 is expected with its middle four digits masked, keeping the first
        // three and the last four.
        assertEquals("138****0081", page.binding!!.phoneText.text.toString())

        // Each character of the backend's code goes into its own box, in order; the page is then
        // awaited to close by itself, with no submit tap.
        backend.smsCode(mobile)!!.forEachIndexed { i, c -> page.binding!!.codeView.editTexts[i].setText(c.toString()) }
        await(tickMs = 50) { fragments.fragments.none { it is UpdatePhoneFragment } }
        val next = shadowOf(account.get()).nextStartedActivity
        assertEquals(LoginPhoneFragment::class.java.name, next.getStringExtra("className"))
        assertNotNull(next.getStringExtra("ticket_code"))
        // The ticket must map back to the old number on the backend, not merely be present.
        assertEquals(mobile, backend.phoneOfTicket(next.getStringExtra("ticket_code")!!))
        account.pause().stop().destroy()
    }
}
