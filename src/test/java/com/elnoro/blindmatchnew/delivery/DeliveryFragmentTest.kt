/*
 * Covers DeliveryFragment hosted in a CoreActivity whose intent carries the fragment class and a
 * "type" argument picking the starting tab. Each tab is a child fragment tagged with its type. The
 * page's titleText acts as the submit button, enabled only while the tab holds something
 * deliverable. Each test runs against its own LocalBackend with a freshly signed-up and signed-in
 * user. Results are checked in backend.social's boxes and backend.mine's stored files after await
 * waits out the asynchronous delivery. Media tests grant storage access first and replay the
 * picker chain by hand: host page, MatisseActivity, system picker, and results back in reverse.
 */
package com.elnoro.blindmatchnew.delivery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import backend.LocalBackend
import com.elnoro.baselibrary.activity.CoreActivity
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.io.ByteArrayInputStream

/**
 * The delivery page's text tab: a note long enough is delivered as a text box and the success
 * page shows it with its expiry; a short note is refused before anything is sent. The video tab:
 * a video the system picker hands over as content reaches the tab by path through the picker page,
 * and is uploaded and delivered as a video box; the image tab's picture comes the same way. The
 * audio tab's re-record drops a finished take for a new one.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // signUp returns the new user's uid, which the assertions use to find that user's boxes.
        uid = backend.signUp("13800000138")
        backend.signInAs(uid)
    }

    @After
    fun tearDown() {
        // Runs after every test, so each test's backend is stopped before the next one starts.
        backend.stopWhenAnswered()
    }

    private fun open(type: String = "text"): DeliveryFragment {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), DeliveryFragment::class.java,
            Bundle().apply { putString("type", type) })
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        // Lets the fragment transactions run, so the DeliveryFragment and its tab are present.
        // single() fails unless exactly one DeliveryFragment is found.
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<DeliveryFragment>().single()
    }

    /**
     * Tabs are found by their type tag: "text", "video", "image" or "audio".
     */
    private fun DeliveryFragment.textTab() =
        childFragmentManager.findFragmentByTag("text") as DeliveryTextFragment

    @Test
    fun aTextBoxIsDeliveredAndShownOnTheSuccessPage() {
        val page = open()
        page.textTab().binding.editEt.setText("周末有人一起去爬山吗，想认识新朋友")
        // Entering a long enough note is expected to enable the submit button straight away.
        assertTrue(page.binding!!.titleText.isEnabled)

        page.binding!!.titleText.performClick()
        // Delivery is asynchronous, so the test waits for the success fragment to have a view
        // before reading it.
        await { page.successFragment?.view != null }

        assertEquals(listOf("周末有人一起去爬山吗，想认识新朋友"), backend.social.boxesOf(uid).map { it.text })
        assertEquals("text", backend.social.boxesOf(uid).single().type)
        val success = page.successFragment!!.view!!
        assertEquals("周末有人一起去爬山吗，想认识新朋友", success.findViewById<android.widget.TextView>(com.bralefen.R.id.tv_paint)!!.text.toString())
        assertEquals("3天后自动过期", success.findViewById<android.widget.TextView>(com.bralefen.R.id.tv_expire)!!.text.toString())
        // While the success page shows, the input group is INVISIBLE and the submit button's text
        // changes.
        assertEquals(View.INVISIBLE, page.binding!!.contentGroup.visibility)
        assertEquals("继续投递", page.binding!!.titleText.text.toString())
    }

    @Test
    fun aShortNoteIsRefused() {
        val page = open()
        page.textTab().binding.editEt.setText("太短了")
        page.binding!!.titleText.performClick()
        await { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("至少写够10字", ShadowToast.getTextOfLatestToast())
        // The refusal happens before any request, so the user has no boxes.
        assertTrue(backend.social.boxesOf(uid).isEmpty())
    }

    @Test
    fun aPickedVideoIsUploadedAndDeliveredAsAVideoBox() {
        // Storage access is granted first, so the click on iv_img goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val page = open("video")
        val tab = page.childFragmentManager.findFragmentByTag("video")!!.requireView()
        tab.findViewById<View>(com.bralefen.R.id.iv_img)!!.performClick()
        val activity = shadowOf(page.requireActivity())
        // The picker is started asynchronously, so the test waits until the shadow records a
        // started activity.
        await { activity.peekNextStartedActivityForResult() != null }
        val picker = activity.nextStartedActivityForResult.intent
        assertEquals(MatisseActivity::class.java.name, picker.component!!.className)
        // MatisseActivity is built from the very intent the page sent. It in turn starts the
        // system GET_CONTENT chooser for video.
        val page2 = Robolectric.buildActivity(MatisseActivity::class.java, picker).setup().get()
        val system = shadowOf(page2).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, system.action)
        assertEquals("video/*", system.type)

        // The bytes run 0 to 255 and wrap around (index 256 gives 0), so a cut or reordered upload
        // fails the final comparison.
        val bytes = ByteArray(4096) { it.toByte() }
        val video = Uri.parse("content://com.android.providers.media.documents/document/video%3A7")
        // The content resolver returns these bytes for the content uri, so the upload has to read
        // the file through the resolver.
        shadowOf(page2.contentResolver).registerInputStream(video, ByteArrayInputStream(bytes))
        shadowOf(page2).receiveResult(system, Activity.RESULT_OK, Intent().setData(video))
        assertTrue(page2.isFinishing)
        // Robolectric does not pass one activity's result to another on its own, so
        // MatisseActivity's result code and intent are handed to the host page here.
        activity.receiveResult(picker, shadowOf(page2).resultCode, shadowOf(page2).resultIntent)
        await { page.binding!!.titleText.isEnabled }
        // Once a video is chosen, tv_upload turns into the delete control.
        assertEquals("删除", tab.findViewById<android.widget.TextView>(com.bralefen.R.id.tv_upload)!!.text.toString())
        tab.findViewById<android.widget.EditText>(com.bralefen.R.id.edit_et)!!.setText("看看我的周末")

        page.binding!!.titleText.performClick()
        await { page.successFragment?.view != null }

        val box = backend.social.boxesOf(uid).single()
        assertEquals("video", box.type)
        assertEquals("看看我的周末", box.text)
        // The stored url's host part is stripped to get the backend path. Equal bytes show the
        // picked content was uploaded unchanged.
        assertArrayEquals(bytes, backend.mine.file(box.url.removePrefix("https://cdn.example")))
    }

    @Test
    fun aPickedImageIsUploadedAndDeliveredAsAnImageBox() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val page = open("image")
        val tab = page.childFragmentManager.findFragmentByTag("image")!!.requireView()
        tab.findViewById<View>(com.bralefen.R.id.iv_img)!!.performClick()
        val activity = shadowOf(page.requireActivity())
        await { activity.peekNextStartedActivityForResult() != null }
        val picker = activity.nextStartedActivityForResult.intent
        assertEquals(MatisseActivity::class.java.name, picker.component!!.className)
        // Unlike the video tab, the image picker's own intent carries the mime type.
        assertEquals("image/*", picker.type)
        val page2 = Robolectric.buildActivity(MatisseActivity::class.java, picker).setup().get()
        val system = shadowOf(page2).nextStartedActivityForResult.intent

        // Each byte is the index times 7, wrapped: index 40 gives 280, stored as 24.
        val bytes = ByteArray(2048) { (it * 7).toByte() }
        val image = Uri.parse("content://com.android.providers.media.documents/document/image%3A9")
        shadowOf(page2.contentResolver).registerInputStream(image, ByteArrayInputStream(bytes))
        shadowOf(page2).receiveResult(system, Activity.RESULT_OK, Intent().setData(image))
        activity.receiveResult(picker, shadowOf(page2).resultCode, shadowOf(page2).resultIntent)
        await { page.binding!!.titleText.isEnabled }
        // The image tab's delete control has the id delete, where the video tab uses tv_upload.
        assertEquals("删除", tab.findViewById<android.widget.TextView>(com.bralefen.R.id.delete)!!.text.toString())
        tab.findViewById<android.widget.EditText>(com.bralefen.R.id.edit_et)!!.setText("今天的晚霞")

        page.binding!!.titleText.performClick()
        await { page.successFragment?.view != null }

        val box = backend.social.boxesOf(uid).single()
        assertEquals("image", box.type)
        assertEquals("今天的晚霞", box.text)
        assertArrayEquals(bytes, backend.mine.file(box.url.removePrefix("https://cdn.example")))
    }

    @Test
    fun reRecordDropsTheFinishedTakeForANewOne() {
        val page = open("audio")
        val tab = page.childFragmentManager.findFragmentByTag("audio") as DeliveryAudioFragment
        // One button starts the recording, stops it and then offers re-recording, depending on the
        // take's state.
        val button = tab.binding.btnDelete
        button.performClick()
        // A take under 3 s is refused, so the clock is let run past 3 s first.
        await(tickMs = 10) { (tab.binding.recordTime.text.toString().removeSuffix("s").toIntOrNull() ?: 0) >= 3 }
        // The second click finishes the take. A take of 3 s or more enables delivery.
        button.performClick()
        assertEquals("重新录制", button.text.toString())
        assertTrue(page.binding!!.titleText.isEnabled)

        // The third click drops the take. The button returns to its start text and delivery is
        // disabled again.
        button.performClick()
        assertEquals("点击开始录制", button.text.toString())
        assertFalse(page.binding!!.titleText.isEnabled)
    }
}
