/*
 * Tests the password setting page with a user signed in through real HTTP calls to the local
 * backend. post sends a JsonRequest through HttpClient, throws on any error response, and waits
 * for the JSON answer. openSignedIn requests a login code, activates with it, and stores the uid,
 * token and phone on the device before opening the page. passCodeStep then gets past the code
 * screen. The first test saves matching passwords, checks the toast, signs in with them through
 * LoginPwdService, and expects an unregistered phone to be refused with errno 1187. The second
 * checks that differing passwords leave none saved.
 */
package com.elnoro.app.mine.ui

import android.view.View
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.JsonRequest
import com.bralefen.network.Request.JsonRequestListener
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.fragment.LoginPwdParam
import com.elnoro.app.fragment.LoginPwdService
import com.elnoro.baselibrary.activity.CoreActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.idle
import testsupport.stopWhenAnswered

/**
 * Setting a password: the code sent to the bound phone opens the password step, two equal
 * passwords of 8 or more characters are saved, and the phone then signs in with that password
 * (/user/pwdLogin); an unregistered phone is answered with errno 1187.
 */
@RunWith(RobolectricTestRunner::class)
class SetPwdFragmentTest {
    private lateinit var backend: LocalBackend
    // Its code countdown ticks on another thread for a minute: the page is destroyed, which ends it.
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        backend.stopWhenAnswered()
    }

    @Test
    fun theSetPasswordSignsInAfterwards() {
        val page = openSignedIn(MOBILE)
        passCodeStep(page)

        page.binding!!.pwd1.setText("abcd1234")
        page.binding!!.pwd2.setText("abcd1234")
        page.binding!!.confirmButton.performClick()
        // Saving is asynchronous, and the local flag turns true only once the server has answered.
        await { UserUtils.hasPassword() }
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast())

        val signedIn = pwdLogin(MOBILE, "abcd1234")
        // A Right result carries the signed-in user, whose uid must equal the one stored on the
        // device.
        assertEquals(UserUtilsLite.getUserId(), (signedIn as Either.Right<AuchorMeBean>).b.uid)
        val unknown = pwdLogin("13900000000", "abcd1234")
        // A Left result wraps the server's errno in a FailureWrapper. errNo is compared as text.
        assertEquals("1187", ((unknown as Either.Left<Failure>).a as Failure.FailureWrapper).errNo)
    }

    @Test
    fun differentPasswordsAreNotSaved() {
        val page = openSignedIn("13800000022")
        passCodeStep(page)

        page.binding!!.pwd1.setText("abcd1234")
        page.binding!!.pwd2.setText("abcd1235")
        page.binding!!.confirmButton.performClick()
        // No success is expected here, so the test idles instead of awaiting one, then checks that
        // nothing was saved.
        idle(600)

        assertEquals("输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast())
        assertFalse(UserUtils.hasPassword())
    }

    private fun openSignedIn(mobile: String): SetPwdFragment {
        // The code request goes straight to the users host, and the backend records the code so
        // the next line can read it.
        post("https://" + HttpConstant.HOST_USERS + "/login/sendCode", "mobile" to mobile)
        // Activation with the recorded code answers with data holding uid and token. Those values
        // are then stored on the device.
        val me = post(HttpConstant.Login.Active, "rid" to mobile, "code" to backend.smsCode(mobile)!!, "source" to "mobile")
            .getJSONObject("data")
        UserUtilsLite.setUserId(me.getString("uid"))
        PreferenceManagerLite.setString("token", me.getString("token"))
        UserUtils.setUserPhoneNumber(mobile)
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), SetPwdFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().also { opened += it }.get()
        idle(600)
        return activity.supportFragmentManager.fragments.filterIsInstance<SetPwdFragment>().single()
    }

    /** Asks for the code, types what the phone received and has it checked. */
    private fun passCodeStep(page: SetPwdFragment) {
        page.binding!!.confirmButton.performClick()
        await { page.binding!!.codeLayout.visibility == View.VISIBLE }
        // Each character of the recorded code goes into its own box of the code view, so the code
        // cannot be longer than the number of boxes.
        backend.smsCode(UserUtils.getUserPhoneNumber())!!.forEachIndexed { i, c ->
            page.binding!!.codeView.editTexts[i].setText(c.toString())
        }
        page.binding!!.confirmButton.performClick()
        await { page.binding!!.pwdLayout.visibility == View.VISIBLE }
    }

    private fun pwdLogin(mobile: String, password: String): Either<Failure, AuchorMeBean> {
        var result: Either<Failure, AuchorMeBean>? = null
        // The result arrives through the callback, so the test waits until the callback has set
        // it.
        LoginPwdService.run(LoginPwdParam(mobile, password)) { result = it }
        await { result != null }
        return result!!
    }

    private fun post(url: String, vararg params: Pair<String, String>): JSONObject {
        var answer: JSONObject? = null
        val request = JsonRequest(HttpRequest.POST, url, object : JsonRequestListener {
            override fun onFailure(error: HttpError?, errno: Int, msg: String?, jsonObj: JSONObject?) {
                // Any failure of a setup request throws with the url, errno and message.
                throw AssertionError("$url: $errno $msg")
            }

            override fun onResponse(jsonObj: JSONObject?) {
                answer = jsonObj
            }
        })
        params.forEach { request.addPostParameter(it.first, it.second) }
        HttpClient.addRequest(request)
        // Blocks the test until onResponse has stored an answer.
        await { answer != null }
        return answer!!
    }

    companion object {
        const val MOBILE = "13800000021"
    }
}
