package com.elnoro.chat.reminder

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import android.content.Intent
import android.widget.ImageView
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.chat.entity.entity.PeiPeiMatchEntity
import com.elnoro.app.control.controlMap
import com.elnoro.app.control.fetchControl
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.elnoro.baselibrary.utils.DayMMKV
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.BlindBoxDialog
import com.elnoro.chat.blindbox.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import testsupport.await
import testsupport.idleSteps
import testsupport.resetReminders
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * Half a minute after the main screen starts, the blind box hands the cloud's notes to the
 * reminders (a registered man who has delivered no box): the note pop-up shows them over the main screen,
 * the user writes a note of its own and delivers it as a text box; the pop-up never shows again.
 * On the message tab, a posted message-switch pop-up shows the match's tip and sends the user's tap.
 */
@RunWith(RobolectricTestRunner::class)
class NoteReminderTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800001322")
        backend.signInAs(uid)
        resetReminders()
        // The charge offers were shown earlier today; the note pop-up never was.
        DayMMKV().let { it.mmkv.putBoolean(it.dayKey("key_charge_status"), true) }
        MMKVUtils.getMMKV(null).putBoolean(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()), true)
        MMKVUtils.mmkv().remove("BlindBox_Delivery")
        // The day's recommended users were shown earlier today.
        MMKVUtils.getMMKV(com.bralefen.utils.TimeUtils.getTodayTime() + uid).putBoolean("EVENT_KEY_TODAY_RECOMMEND_USER", true)
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        resetReminders()
        controlMap.remove("pop_blind_box_text")
        PreferenceManagerLite.clearItem("event_register")
        PreferenceManagerLite.setString("gender", "")
        backend.stopWhenAnswered()
    }

    private fun noteDialog(): Dialog? = ShadowDialog.getLatestDialog()
        ?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.preview_text_view1) != null }

    @Test
    fun theNotesShowOnceAndTheUserDeliversItsOwnNote() {
        PreferenceManagerLite.setString("gender", "M")
        PreferenceManagerLite.setString("event_register", "register")
        backend.setConfig("pop_blind_box_text", "今晚一起看星星吗,想找人聊聊天")
        var fetched = false
        MainScope().launch { fetchControl("pop_blind_box_text"); fetched = true }
        await { fetched }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The main screen asks half a minute later (a real-time wait): the half minute is up.
        BlindBoxDialog.noteDialog(controller!!.get())

        await(tickMs = 200) { noteDialog() != null }
        val dialog = noteDialog()!!
        val previews = listOf(R.id.preview_text_view1, R.id.preview_text_view2, R.id.preview_text_view3)
            .map { dialog.findViewById<TextView>(it)!!.text.toString() }
        // Two notes fill three rows by wrapping around.
        assertEquals(listOf("今晚一起看星星吗", "想找人聊聊天", "今晚一起看星星吗"), previews)

        dialog.findViewById<TextView>(R.id.receive_button)!!.performClick()
        dialog.findViewById<EditText>(R.id.content_edit)!!.setText("我也在等一个人")
        dialog.findViewById<TextView>(R.id.delivery_button)!!.performClick()
        await(tickMs = 200) { !dialog.isShowing }
        assertEquals(listOf("我也在等一个人"), backend.social.boxesOf(uid).map { it.text })
        assertEquals(false, dialog.isShowing)

        BlindBoxApp.blindBoxInterface.reportItems(listOf("又一张纸条"))
        idleSteps(12000, 200)
        assertNull(noteDialog())
    }

    @Test
    fun onTheMessageTabThePostedMessageSwitchShowsAndSendsTheUsersTap() {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.KEY_TAB, MainPageFragment.FRAGMENT_MESSAGE)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val taps = mutableListOf<Boolean>()
        val collecting = MainScope().launch { MsgSwitchRemind.switchEventFlow.collect { taps += it } }
        Reminder.postRemind(MsgSwitchRemind(PeiPeiMatchEntity(0, 3, "打开后可收到红娘匹配的消息"), false))

        val switchId = com.bralefen.R.id.iv_msg_switch
        await(tickMs = 200) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<ImageView>(switchId) != null }
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals("打开后可收到红娘匹配的消息", dialog.findViewById<TextView>(com.bralefen.R.id.tv_tip)!!.text.toString())
        dialog.findViewById<ImageView>(switchId)!!.performClick()
        await(tickMs = 200) { taps.isNotEmpty() }
        collecting.cancel()
        assertEquals(listOf(true), taps)
    }
}
