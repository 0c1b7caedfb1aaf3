/*
 * Each test opens LoginActivity, switches to the password page with its button and drives that
 * page through its binding against a local backend. signUp and setPassword create the account,
 * type fills in the phone and password, and login submits them. Outcomes are read from the login
 * state, the next started activity, the latest toast or the latest dialog. setUp calls
 * openTapGuards first, and tearDown pauses, stops and destroys every controller in opened before
 * stopping the backend.
 */
package com.elnoro.app.fragment

import android.text.method.PasswordTransformationMethod
import android.widget.TextView
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.LoginActivity
import com.elnoro.app.MainActivity
import com.elnoro.baselibrary.activity.CoreActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.idle
import testsupport.openTapGuards
import testsupport.stopWhenAnswered

/**
 * The password sign-in from the login screen: a known phone with its password signs in, opens its
 * message database and goes home; a wrong password is refused with the server's message; an unregistered phone (errno 1187)
 * is offered the code login instead.
 */
@RunWith(RobolectricTestRunner::class)
class LoginPwdFragmentTest {
    private lateinit var backend: LocalBackend
    // The login screen keeps the app's user events: each is destroyed after its test.
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        openTapGuards()
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    @Test
    fun aKnownPhoneSignsInWithItsPasswordAndGoesHome() {
        val uid = backend.signUp(MOBILE)
        // signUp returns the new uid, which both sets the password and is compared with the
        // signed-in user id later.
        backend.setPassword(uid, "abcd1234")
        // A known user: the profile was completed at sign-up.
        backend.userOf(uid).profiles.putAll(mapOf("birthday" to "1995-05-05", "gender" to "F"))
        val (activity, page) = openPwdLogin()

        type(page, MOBILE, "abcd1234")
        page.binding!!.login.performClick()
        var next: android.content.Intent? = null
        // The condition waits for both the login and an activity start. It keeps the intent in
        // next because Robolectric's nextStartedActivity removes the intent it returns.
        await { UserUtilsLite.isLogin() && shadowOf(activity).nextStartedActivity.also { next = it } != null }

        assertEquals(uid, UserUtilsLite.getUserId())
        assertEquals(MOBILE, UserUtils.getUser()?.phone)
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
        assertTrue(activity.isFinishing)
        // The signed-in user's message database is opened.
        assertTrue(activity.getDatabasePath("message_user_$uid.db").exists())
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersMessage() {
        // Registered with abcd1234, so typing abcd9999 below is a wrong password for a known
        // phone.
        backend.setPassword(backend.signUp(MOBILE), "abcd1234")
        val (_, page) = openPwdLogin()

        type(page, MOBILE, "abcd9999")
        page.binding!!.login.performClick()
        // Waiting for any toast first, then comparing its text, gives a clear failure message if
        // the server's text differs.
        await { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("wrong password", ShadowToast.getTextOfLatestToast())
        assertFalse(UserUtilsLite.isLogin())
    }

    @Test
    fun anUnregisteredPhoneIsOfferedTheCodeLogin() {
        val (activity, page) = openPwdLogin()

        type(page, "13900000077", "abcd1234")
        page.binding!!.login.performClick()
        // The number was never signed up on this backend. Tapping the joinNewRoom view in the
        // resulting dialog is expected to start CoreActivity hosting LoginPhoneFragment, named by
        // the className extra.
        await { dialogText(com.bralefen.R.id.title) == "手机号未注册" }
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.bralefen.R.id.joinNewRoom)!!.performClick()
        idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CoreActivity::class.java.name, next.component?.className)
        assertEquals(LoginPhoneFragment::class.java.name, next.getStringExtra("className"))
        assertFalse(UserUtilsLite.isLogin())
    }

    @Test
    fun aShortPasswordCannotBeSentAndTheEyeShowsIt() {
        val (_, page) = openPwdLogin()
        // Seven characters keep login disabled, while the eight-character abcd1234 of the other
        // tests can be sent.
        type(page, MOBILE, "abcd123")
        assertFalse(page.binding!!.login.isEnabled)

        assertTrue(page.binding!!.pwd.transformationMethod is PasswordTransformationMethod)
        // One tap on the toggle removes the password transformation and marks the toggle selected.
        page.binding!!.pwdToggle.performClick()
        assertNull(page.binding!!.pwd.transformationMethod as? PasswordTransformationMethod)
        assertTrue(page.binding!!.pwdToggle.isSelected)
    }

    /**
     * The null-safe chain yields null while there is no dialog or no such view, so await keeps
     * polling instead of failing.
     */
    private fun dialogText(id: Int) =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

    private fun openPwdLogin(): Pair<LoginActivity, LoginPwdFragment> {
        // The controller is added to opened before get, so tearDown destroys it even if a later
        // step fails.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().also { opened += it }.get()
        activity.binding!!.btnLoginPwd.performClick()
        idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<LoginPwdFragment>().single()
        return activity to page
    }

    /**
     * idle lets the work queued by the text changes run before the caller checks the login button
     * or taps it.
     */
    private fun type(page: LoginPwdFragment, mobile: String, password: String) {
        page.binding!!.phoneNum.setText(mobile)
        page.binding!!.pwd.setText(password)
        idle()
    }

    companion object {
        const val MOBILE = "13800138070"
    }
}
