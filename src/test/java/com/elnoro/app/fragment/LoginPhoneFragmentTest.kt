package com.elnoro.app.fragment

import android.view.View
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.LoginActivity
import com.elnoro.app.MainActivity
import com.elnoro.user.RegisterMaterialReplenishFragment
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
import org.robolectric.RuntimeEnvironment
import android.widget.TextView
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.activity.CoreActivity
import com.orhanobut.hawk.Hawk
import testsupport.await
import testsupport.idle
import testsupport.openTapGuards
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The sms-code sign-in from the login screen: a short number cannot ask for a code, the code the
 * server sends signs the user in (uid and token stored; a new user goes on to complete the
 * profile), a wrong one is refused with
 * the server's message. Signed in, the same screen changes the account's number; a number of
 * another account (errno 1116) is refused with a dialog.
 */
@RunWith(RobolectricTestRunner::class)
class LoginPhoneFragmentTest {
    private lateinit var backend: LocalBackend
    // Their code countdown ticks on another thread for a minute: each is destroyed, which ends it.
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // Robolectric starts each test's clock at the same time, while the last tap time of
        // isFastClick outlives the test: a tap in an earlier test would count as a fast second tap.
        openTapGuards()
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    @Test
    fun theSentCodeSignsInANewUserAndOpensTheProfileCompletion() {
        val (activity, page) = openCodeLogin()
        askForCode(page, MOBILE)

        enterCode(page, backend.smsCode(MOBILE))
        page.binding!!.tvOk.performClick()
        var next: android.content.Intent? = null
        await { UserUtilsLite.isLogin() && shadowOf(activity).nextStartedActivity.also { next = it } != null }

        assertTrue(UserUtils.getUserToken().isNotEmpty())
        assertEquals(MOBILE, UserUtils.getUser()?.phone)
        assertTrue(UserUtils.getIsNewUser())
        assertEquals(RegisterMaterialReplenishFragment::class.java.name, next!!.getStringExtra("className"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aWrongCodeIsRefusedWithTheServersMessage() {
        val (_, page) = openCodeLogin()
        askForCode(page, MOBILE)

        val wrong = if (backend.smsCode(MOBILE) == "1111") "2222" else "1111"
        enterCode(page, wrong)
        page.binding!!.tvOk.performClick()
        await { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("wrong code", ShadowToast.getTextOfLatestToast())
        assertFalse(UserUtilsLite.isLogin())
        assertTrue(page.binding!!.tvOk.isEnabled)
    }

    @Test
    fun aPartCodeCannotBeSent() {
        val (_, page) = openCodeLogin()
        askForCode(page, MOBILE)
        enterCode(page, backend.smsCode(MOBILE)!!.substring(0, 3))
        assertFalse(page.binding!!.tvOk.isEnabled)
    }

    @Test
    fun aShortNumberCannotAskForACode() {
        val (_, page) = openCodeLogin()
        page.binding!!.loginPhoneEt.setText("1380013")
        idle()
        assertFalse(page.binding!!.tvNext.isEnabled)
        page.binding!!.loginPhoneEt.setText(MOBILE)
        idle()
        assertTrue(page.binding!!.tvNext.isEnabled)
        assertNull(backend.smsCode(MOBILE))
    }

    @Test
    fun aSignedInUserChangesToANewNumber() {
        signedIn("13800138001")
        val page = openFromAccount()
        askForCode(page, "13800138002")
        enterCode(page, backend.smsCode("13800138002"))
        page.binding!!.tvOk.performClick()
        await { ShadowToast.getTextOfLatestToast() == "绑定成功" }

        await { UserUtils.getUser()?.phone == "13800138002" }
        assertEquals("13800138002", UserUtils.getUserPhoneNumber())
    }

    @Test
    fun aNumberOfAnotherAccountIsRefusedWithADialog() {
        backend.signUp("13800138004")
        signedIn("13800138003")
        val page = openFromAccount()
        askForCode(page, "13800138004")
        enterCode(page, backend.smsCode("13800138004"))
        page.binding!!.tvOk.performClick()
        await { dialogTitle() == "绑定失败" }

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("13800138003", UserUtils.getUserPhoneNumber())
    }

    private fun dialogTitle() =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(com.bralefen.R.id.title)?.text?.toString()

    /** Signs the mobile in as an earlier code login would have left it. */
    private fun signedIn(mobile: String) {
        val uid = backend.signUp(mobile)
        backend.signInAs(uid)
        LoginUtils.refreshLogin()
        await { Hawk.contains(UserUtils.USER_LOGIN_INFO) }
    }

    private fun openFromAccount(): LoginPhoneFragment {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), LoginPhoneFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().also { opened += it }.get()
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<LoginPhoneFragment>().single()
    }

    private fun openCodeLogin(): Pair<LoginActivity, LoginPhoneFragment> {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().also { opened += it }.get()
        activity.binding!!.btnLoginCode.performClick()
        idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<LoginPhoneFragment>().single()
        return activity to page
    }

    private fun askForCode(page: LoginPhoneFragment, mobile: String) {
        page.binding!!.loginPhoneEt.setText(mobile)
        idle()
        page.binding!!.tvNext.performClick()
        await { page.binding!!.groupCode.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.binding!!.groupPhone.visibility)
    }

    private fun enterCode(page: LoginPhoneFragment, code: String?) {
        code!!.forEachIndexed { i, c -> page.binding!!.inputCode.editTexts[i].setText(c.toString()) }
        // A second passes before the tap, as it would for a person typing the code.
        idle(1000)
    }

    companion object {
        const val MOBILE = "13800138000"
    }
}
