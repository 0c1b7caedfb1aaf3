package com.elnoro.app.mine.ui

import backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.openPage
import testsupport.openTapGuards
import testsupport.page
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * Real name: a well-formed name and ID card number ask the server for a face check of that person,
 * which the face service's stand-in answers "not verified", so the user stays unverified (the
 * server refuses the check's result too); a malformed number is refused before anything is asked.
 */
@RunWith(RobolectricTestRunner::class)
class UserRealFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        me = backend.signUp("13800000091")
        backend.signInAs(me)
        openTapGuards()
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun submittingAsksForAFaceCheckThatTheStandInDoesNotPass() {
        val controller = openPage<UserRealFragment>()
        val page = controller.page<UserRealFragment>()
        val binding = page.binding!!
        binding.loginRealNameTv.setText("张三")
        binding.loginRealIdTv.setText("11010519491231002X")
        binding.realSubmit.performClick()

        await { backend.mine.realNameChecks.isNotEmpty() }
        assertEquals(listOf(me, "张三", "11010519491231002X"), backend.mine.realNameChecks.values.single().take(3))
        await { ShadowToast.getTextOfLatestToast() == "认证失败" }
        assertTrue(page.dialog == null)
        assertFalse(backend.mine.realNamed.contains(me))

        // Told the face check passed, the server still refuses it: the face service verified no one.
        page.viewModel.face_verify("", backend.mine.realNameChecks.keys.single())
        await { page.viewModel.faceVerify.value?.errno == 1401 }
        assertFalse(backend.mine.realNamed.contains(me))
        controller.pause().stop().destroy()
    }

    @Test
    fun aMalformedIdCardNumberIsRefused() {
        val controller = openPage<UserRealFragment>()
        val binding = controller.page<UserRealFragment>().binding!!
        binding.loginRealNameTv.setText("张三")
        binding.loginRealIdTv.setText("12345")
        binding.realSubmit.performClick()

        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.mine.realNameChecks.isEmpty())
        controller.pause().stop().destroy()
    }
}
