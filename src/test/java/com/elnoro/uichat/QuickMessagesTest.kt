package com.elnoro.uichat

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import backend.LocalBackend
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.chat.entity.entity.UserQuickMsg
import com.netease.nimlib.sdk.media.record.RecordType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.signInAs

/**
 * The user's quick messages: the list page loads them from the server, its add button opens the
 * editor whose save stores the whole list (the new text goes to review), and a long press deletes
 * one.
 */
@RunWith(RobolectricTestRunner::class)
class QuickMessagesTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000801")
        backend.signInAs(uid)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun contents() = backend.chat.quickMsgsOf(uid).map { it["content"] }

    @Test
    fun addedQuickMessageIsSavedShownInReviewAndDeletedByLongPress() {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), TextShortcutsListFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<TextShortcutsListFragment>().single()
        await(tickMs = 50) { list.binding!!.loadingView.visibility != android.view.View.VISIBLE }
        assertEquals(0, list.mAdapter.data.size)

        // Add: the editor opens; its save sends the list with the new text.
        list.binding!!.titleText.performClick()
        await(tickMs = 50) { activity.supportFragmentManager.fragments.any { it is ShortcutsEditFragment && it.binding != null } }
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<ShortcutsEditFragment>().single()
        editor.binding!!.editEt.setText("今晚有空吗")
        editor.binding!!.textLabel.performClick()
        await(tickMs = 50) { contents() == listOf("今晚有空吗") }
        assertEquals(1, backend.chat.quickMsgsOf(uid).single()["status"])

        // Back on the list: the new text shows, marked as in review.
        await(tickMs = 50) { list.isResumed && list.mAdapter.data.size == 1 }
        assertEquals("今晚有空吗", (list.mAdapter.data.single() as UserQuickMsg).content)
        val row = list.binding!!.recyclerView.getChildAt(0)
        assertEquals("正在审核中", row.findViewById<TextView>(com.bralefen.R.id.tv_status)!!.text.toString())

        // Long press: asked first, then deleted on the server.
        row.findViewById<android.view.View>(com.bralefen.R.id.cl_bg)!!.performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await(tickMs = 50) { contents().isEmpty() && list.mAdapter.data.isEmpty() }
        activity.finish()
    }

    @Test
    fun aRecordedVoiceQuickMessageIsUploadedAndSavedFirstUnderItsName() {
        runBlocking {
            com.elnoro.chat.entity.message.MessageServiceCreator.service.updateUserAudioQuickMsg(
                "[{\"url\":\"https://cdn.example/oss/old.aac\",\"duration\":4,\"name\":\"晚安\"}]")
        }
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), VoiceShortcutsListFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        val voice = activity.supportFragmentManager.fragments.filterIsInstance<VoiceShortcutsListFragment>().single()
        await(tickMs = 50) { voice.adapter.data.size == 1 }

        // The recorder hands over a clip of 5.2 s; the user names it and saves.
        val clip = java.io.File.createTempFile("voice", ".aac").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        voice.recordTime = 5.2
        voice.onRecordSuccess(clip, 5200, RecordType.AAC)
        voice.binding!!.inputEdit.setText("早安")
        voice.binding!!.confirmButton.performClick()

        await(tickMs = 50) { backend.chatScreen.voiceMsgsOf(uid).size == 2 }
        val saved = backend.chatScreen.voiceMsgsOf(uid)
        assertEquals(listOf("早安", "晚安"), saved.map { it["name"] })
        assertEquals(6, saved[0]["duration"])
        assertEquals(uid, saved[0]["user_id"])
    }
}
