package com.elnoro.app.mine.ui

import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.activity.CoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.FileServer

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
        backend.stop()
    }

    @Test
    fun theBoundPhonesCodeGivesATicketForTheNewPhone() {
        val mobile = "13800000081"
        val uid = backend.signUp(mobile)
        UserUtilsLite.setUserId(uid)
        PreferenceManagerLite.setString("token", backend.issueToken(uid))
        MyViewModel().loadUserInfo()
        FileServer.await { UserUtils.getUser()?.uid == uid && UserUtils.isBindMobile() }

        val account = Robolectric.buildActivity(CoreActivity::class.java,
            CoreActivity.createIntent(RuntimeEnvironment.getApplication(), AccountFragment::class.java, null)).setup()
        val fragments = account.get().supportFragmentManager
        fragments.fragments.filterIsInstance<AccountFragment>().single().binding!!.phoneView.performClick()
        FileServer.await { fragments.fragments.any { it is UpdatePhoneFragment } && backend.smsCode(mobile) != null }
        val page = fragments.fragments.filterIsInstance<UpdatePhoneFragment>().single()
        assertEquals("138****0081", page.binding!!.phoneText.text.toString())

        backend.smsCode(mobile)!!.forEachIndexed { i, c -> page.binding!!.codeView.editTexts[i].setText(c.toString()) }
        FileServer.await { fragments.fragments.none { it is UpdatePhoneFragment } }
        val next = shadowOf(account.get()).nextStartedActivity
        assertEquals(LoginPhoneFragment::class.java.name, next.getStringExtra("className"))
        assertNotNull(next.getStringExtra("ticket_code"))
        assertEquals(mobile, backend.phoneOfTicket(next.getStringExtra("ticket_code")!!))
        account.pause().stop().destroy()
    }
}
