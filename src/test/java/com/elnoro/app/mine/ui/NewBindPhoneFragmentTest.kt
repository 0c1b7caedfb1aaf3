/*
 * Covers phone binding for an account that has no phone. setUp clears any stored user, signs up
 * and signs in such an account, and refreshes the login until the stored user is that account. One
 * test posts the user event to the login screen and expects the binding page to be started next.
 * The other two open the binding page and request a code. They type the code the backend recorded
 * and submit. They then expect either the profile completion page, with the phone saved on both
 * server and device, or a failure dialog, with the server record still lacking a phone. Every
 * activity built goes into opened and is destroyed in tearDown.
 */
package com.elnoro.app.mine.ui

import android.widget.TextView
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.LoginActivity
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.user.RegisterMaterialReplenishFragment
import com.orhanobut.hawk.Hawk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.awaitValue
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * An account signed in without a phone binds one first: the login screen sends it to the phone
 * binding, the code sent to the phone binds it and the profile completion follows; a phone of
 * another account is refused with a dialog.
 */
@RunWith(RobolectricTestRunner::class)
class NewBindPhoneFragmentTest {
    // Their screens keep a code countdown and the app's user events: each is destroyed after its test.
    private val opened = mutableListOf<ActivityController<*>>()
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // Clears a user left by an earlier test, so the wait below can only pass for this account.
        UserUtils.clearUser(0)
        uid = backend.signUpWithoutPhone()
        backend.signInAs(uid)
        LoginUtils.refreshLogin()
        // The refresh is asynchronous. The wait holds until the login info is stored and the
        // stored user's uid matches this account.
        await { Hawk.contains(UserUtils.USER_LOGIN_INFO) && UserUtils.getUser()?.uid == uid }
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    @Test
    fun theLoginScreenSendsAnAccountWithoutPhoneToBindOne() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().also { opened += it }.get()
        // Posting true on this key is what moves the login screen on. With no phone bound, the
        // next started activity must be the binding page.
        com.elnoro.baselibrary.utils.liveEvent("EVENT_KEY_USER").post(true)
        idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NewBindPhoneFragment::class.java.name, next.getStringExtra("className"))
    }

    @Test
    fun theCodeBindsThePhoneAndTheProfileCompletionFollows() {
        val (activity, page) = open()
        bind(page, "13800000061")

        // The page starts the next activity only after the server answers, so this waits until a
        // started activity has been recorded.
        val next = awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(RegisterMaterialReplenishFragment::class.java.name, next.getStringExtra("className"))
        assertEquals("13800000061", backend.userOf(uid).mobile)
        assertEquals("13800000061", UserUtils.getUserPhoneNumber())
    }

    @Test
    fun aPhoneOfAnotherAccountIsRefused() {
        // Another account binds this phone first, so binding it to the signed-in account must be
        // refused.
        backend.signUp("13800000062")
        val (_, page) = open()
        bind(page, "13800000062")

        // The refusal arrives asynchronously, so this waits until the latest dialog's title view
        // reads 绑定失败.
        await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(com.bralefen.R.id.title)?.text?.toString() == "绑定失败" }
        assertNull(backend.userOf(uid).mobile)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    private fun bind(page: NewBindPhoneFragment, phone: String) {
        page.binding!!.firstInput.setText(phone)
        // thirdText asks for a code. The backend records it, and the test reads it back instead of
        // receiving a message on a phone.
        page.binding!!.thirdText.performClick()
        await { backend.smsCode(phone) != null }
        page.binding!!.secondInput.setText(backend.smsCode(phone))
        // firstText submits the typed phone and code together.
        page.binding!!.firstText.performClick()
    }

    private fun open(): Pair<CoreActivity, NewBindPhoneFragment> {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), NewBindPhoneFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().also { opened += it }.get()
        idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<NewBindPhoneFragment>().single()
    }
}
