/*
 * Runs RegisterMaterialReplenishFragment in a CoreActivity against a local backend and checks both
 * the page and the server's user record. setUp clears the stored user, signs up and signs in a new
 * account, calls LoginUtils.refreshLogin, and waits until Hawk holds the login info for that uid,
 * so every test opens the page with this account stored. open() builds the activity from
 * CoreActivity.createIntent and returns the one fragment of this class it hosts. The second test
 * waits for the shared HTTP client to have no calls left before it clears the user and signs in
 * again.
 */
package com.elnoro.user

import testsupport.pickThroughThePickerPage
import android.app.DatePickerDialog
import android.content.DialogInterface
import backend.LocalBackend
import com.bralefen.network.HttpClientNative
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.activity.CoreActivity
import com.orhanobut.hawk.Hawk
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File
import testsupport.await
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * Completing the profile after sign-up: the name the server gave shows, a gender brings its stock
 * avatar, the birthday comes from the picker, and saving sends all of it, so the next GetMe
 * returns it; an avatar picked from the gallery is uploaded and becomes the user's avatar, which
 * completing the profile keeps.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterMaterialReplenishFragmentTest {
    private lateinit var backend: LocalBackend
    /**
     * Set in setUp from signUp; the name the server first gives the page is "user" followed by
     * this uid.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // Earlier tests' accounts had the same uid: start from no stored user.
        UserUtils.clearUser(0)
        uid = backend.signUp("13800000031")
        backend.signInAs(uid)
        LoginUtils.refreshLogin()
        // Both conditions are needed: Hawk holding the key is not enough unless the stored user is
        // this account, and open() is called only after that holds.
        await { Hawk.contains(UserUtils.USER_LOGIN_INFO) && UserUtils.getUser()?.uid == uid }
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun aNewUserSavesNameBirthdayGenderAndTheStockAvatarOfTheGender() {
        val page = open()
        // The name arrives from the server, so the test waits for it rather than reading the field
        // at once.
        await { page.binding!!.name.text.toString() == "user$uid" }

        // arrow2 picks the gender that both tests later expect as F, and that gender brings the
        // stock avatar checked below.
        page.binding!!.arrow2.performClick()
        page.binding!!.age.performClick()
        await { ShadowDialog.getLatestDialog() is DatePickerDialog }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate takes a zero-based month, so 4 means May and the field reads 1995-05-05.
        picker.updateDate(1995, 4, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("1995-05-05", page.binding!!.age.text.toString())
        page.binding!!.name.setText("小雨")
        page.binding!!.btnSubmit.performClick()

        val user = backend.userOf(uid)
        // The three conditions arrive separately: the gender on the server, an avatar with no
        // img_robot in its address, and the gender in the local user. All three must hold before
        // the fields are compared.
        await { user.profiles["gender"] != null && !user.avatar.contains("img_robot") && UserUtils.getUser()?.gender == "F" }
        assertEquals("小雨", user.nickname)
        assertEquals("1995-05-05", user.profiles["birthday"])
        assertEquals("F", user.profiles["gender"])
        // This exact address is the stock avatar the server stores for gender F.
        assertEquals("https://backend.app.example/Images/2022-06-14/a555807a7c07ef3cb545f35b4fc50ab7ad39ec89.png", user.avatar)
        assertTrue(UserUtils.hasEnoughInfo())

        // The next GetMe returns the saved profile.
        LoginUtils.refreshLogin()
        await { UserUtils.getUser()?.avatar == user.avatar && UserUtilsLite.getUserNickname() == "小雨" }
        assertEquals("小雨", UserUtilsLite.getUserNickname())
        assertEquals("1995-05-05", UserUtils.getUser()?.birthday)
    }

    @Test
    fun aPickedPictureIsUploadedAndBecomesTheAvatar() {
        val page = open()
        // Writes 2048 bytes whose values count up and wrap every 256, so the comparison after
        // upload checks content and not only size.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "me.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }

        // The gender picked first gives a default avatar, which the picture then replaces.
        await { page.binding!!.name.text.toString() == "user$uid" }
        page.binding!!.arrow2.performClick()
        page.binding!!.imageView.performClick()
        pickThroughThePickerPage(page.requireActivity(), picture)

        val user = backend.userOf(uid)
        // The upload is stored under this uid's path on the CDN host. Removing the host below
        // gives the path the backend stored the bytes under.
        await { user.avatar.startsWith("https://cdn.example/oss/$uid/") }
        assertArrayEquals(picture.readBytes(), backend.mine.file(user.avatar.removePrefix("https://cdn.example")))

        // Completing the profile keeps the picture: after a restart it is still the avatar.
        val picked = user.avatar
        // This is OkHttp's dispatcher: when running plus queued calls reaches 0, every call this
        // client made has finished, including the upload's follow-ups.
        val calls = HttpClientNative.getInstance().client.dispatcher
        await { calls.runningCallsCount() + calls.queuedCallsCount() == 0 }
        idle()
        page.binding!!.age.performClick()
        await { ShadowDialog.getLatestDialog() is DatePickerDialog }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1995, 4, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        page.binding!!.name.setText("小雨")
        page.binding!!.btnSubmit.performClick()
        // Waiting for the dispatcher to drain after submit keeps clearUser from racing the save
        // requests still in flight.
        await { UserUtils.getUser()?.gender == "F" && calls.runningCallsCount() + calls.queuedCallsCount() == 0 }
        // Clearing the local user and signing in again leaves only what the server kept, so the
        // avatar compared next comes from the server.
        UserUtils.clearUser(0)
        backend.signInAs(uid)
        LoginUtils.refreshLogin()
        await { UserUtilsLite.getUserNickname() == "小雨" }
        assertEquals(picked, UserUtils.getUser()?.avatar)
        assertTrue(UserUtils.hasEnoughInfo())
    }

    private fun open(): RegisterMaterialReplenishFragment {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), RegisterMaterialReplenishFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        idle()
        // single() fails if the activity hosts none or more than one of these fragments.
        return activity.supportFragmentManager.fragments.filterIsInstance<RegisterMaterialReplenishFragment>().single()
    }
}
