package com.elnoro.user

import testsupport.page
import testsupport.openPage
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.mine.ui.EditDataFragment
import com.elnoro.baselibrary.dialog.BaseDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import testsupport.await
import testsupport.forgetOtherTestsDialogs
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The profile editor's voice signature row opens the recording page: it offers a text to read, a
 * hold on the record button records, a hold under 3 seconds is thrown away, and a recording that
 * is uploaded is sent as the user's voice signature (waiting for review) and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
class UserVoiceTaggingFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        forgetOtherTestsDialogs()
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        BaseDialog.dismissAll()
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    @Test
    fun aRecordedVoiceIsUploadedAsTheSignature() {
        val uid = backend.signUp("13800000081")
        backend.signInAs(uid)
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid })
        backend.profile.templates.add("今天的风很温柔")

        val controller = openPage<EditDataFragment>()
        val editor = controller.page<EditDataFragment>()
        editor.binding!!.layoutVoice.performClick()
        idle()
        val page = controller.page<UserVoiceTaggingFragment>()
        val binding = page.binding!!
        await { binding.tipsText.text.toString() == "今天的风很温柔" }

        // Too short: thrown away.
        hold(binding.thirdButton, Duration.ofSeconds(2))
        assertEquals("录音不足3秒，请重新录制", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, binding.firstButton.visibility)

        hold(binding.thirdButton, Duration.ofMillis(4500))
        assertEquals(View.VISIBLE, binding.firstButton.visibility)
        assertEquals("点击播放", binding.secondLabel.text.toString())

        binding.firstButton.performClick()
        await { backend.profile.audioSign(uid) != null }
        val sign = backend.profile.audioSign(uid)!!
        assertTrue(sign["url"].toString().startsWith("https://cdn.example/oss/$uid/"))
        // The seconds held, rounded up: more than the 3 a recording needs.
        assertTrue(sign["duration"] as Int >= 4)
        await { controller.get().supportFragmentManager.fragments.none { it is UserVoiceTaggingFragment } }
        assertEquals("语音签名已上传，请耐心等待审核", ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
    }

    @Test
    fun leavingWhileRecordingThrowsTheRecordingAway() {
        val uid = backend.signUp("13800000081")
        backend.signInAs(uid)
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid })

        val controller = openPage<EditDataFragment>()
        controller.page<EditDataFragment>().binding!!.layoutVoice.performClick()
        idle()
        val page = controller.page<UserVoiceTaggingFragment>()
        val binding = page.binding!!
        val cache = page.requireContext().cacheDir
        fun recordings() = cache.listFiles()!!.filter { it.name.startsWith("audio_") }
        val before = recordings()

        // The button is still held when the user goes back.
        val down = SystemClock.uptimeMillis()
        binding.thirdButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle()
        assertEquals("录制中...", binding.secondLabel.text.toString())
        binding.actionBar.performClick()
        await { controller.get().supportFragmentManager.fragments.none { it is UserVoiceTaggingFragment } }
        assertEquals(before, recordings())
        controller.pause().stop().destroy()
    }

    /** Holds the button for [time]: the page counts the seconds with coroutine delays, which run on real time. */
    private fun hold(view: View, time: Duration) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val end = System.currentTimeMillis() + time.toMillis()
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
    }
}
