package com.elnoro.user

import testsupport.page
import testsupport.openPage
import android.Manifest
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.mine.ui.EditDataFragment
import com.elnoro.baselibrary.activity.CoreActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The profile editor's avatar-check row opens the avatar check; its start button asks the server for
 * a certify id with the device's meta info and runs the face check, which the identity service's
 * stand-in answers "not verified": the user is told, the check closes and the avatar stays unverified.
 */
@RunWith(RobolectricTestRunner::class)
class UserHeadImageVerifiedResultFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        UserUtils.setRealHeadImageVerifiedStatus(false)
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    @Test
    fun aFaceNotVerifiedClosesTheCheckUnverified() {
        val uid = backend.signUp("13800000071")
        backend.signInAs(uid)
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid; gender = "M" })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val editor = openPage<EditDataFragment>()
        editor.page<EditDataFragment>()
            .binding!!.layoutAvatarCheck.performClick()
        val started = shadowOf(editor.get()).nextStartedActivity
        val check = Robolectric.buildActivity(CoreActivity::class.java, started).setup()
        check.page<UserHeadImageVerifiedFragment>()
            .binding!!.upload.performClick()
        idle()

        await(tickMs = 50) { check.get().isFinishing }
        assertTrue(ShadowToast.showedToast("认证失败"))
        assertEquals(uid, backend.mine.certifies.values.single()[0])
        assertFalse(UserUtils.getRealHeadImageVerifiedStatus())
        check.pause().stop().destroy()
        editor.pause().stop().destroy()
    }
}
