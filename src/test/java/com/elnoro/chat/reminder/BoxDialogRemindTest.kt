/*
 * Runs the blind-box pop-up flow end to end. One user delivers a box through DeliveryViewModel, a
 * second user is signed in as a newly registered man, MainActivity opens on the mine tab, and
 * showBoxDialog is called directly. setUp resets the shared state the pop-up reads: reminders, the
 * static boxJob and dialogShown, the call type and several MMKV entries. One test checks a text
 * box, the chat opened by say hi, and that a later remind shows nothing. The other checks that a
 * video box opens BlindMatchNewVideoFragment in a CoreActivity with FLAG_SECURE set.
 */
package com.elnoro.chat.reminder

import android.app.Dialog
import android.content.Intent
import android.view.WindowManager
import android.widget.TextView
import backend.LocalBackend
import com.bralefen.R
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.chat.blindmatchnew.BlindMatchNewVideoFragment
import com.elnoro.baselibrary.utils.DayMMKV
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.blindmatchnew.BlindMatchNewApp
import com.elnoro.blindmatchnew.BlindMatchNewDialog
import com.elnoro.blindmatchnew.delivery.DeliveryViewModel
import com.elnoro.blindmatchnew.open.sayhi.SayHiHistory
import com.elnoro.chat.blindmatchnew.StoreImpl
import com.elnoro.chat.callcommon.CallApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
import testsupport.idle

/**
 * A newly registered man on the mine tab gets the blind-box pop-up (asked for a minute after the
 * main screen opens): it shows a box another user delivered; say hi opens the chat with its sender;
 * it shows once only.
 */
@RunWith(RobolectricTestRunner::class)
class BoxDialogRemindTest {
    private lateinit var backend: LocalBackend
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        resetReminders()
        // Cancels and clears the static boxJob left by an earlier test, so a pending job cannot
        // show a pop-up during this one.
        BlindMatchNewDialog::class.java.getDeclaredField("boxJob").apply { isAccessible = true }
            .let { (it.get(BlindMatchNewDialog) as Job?)?.cancel(); it.set(BlindMatchNewDialog, null) }
        // Reset so the show-once check starts with no pop-up counted.
        BlindMatchNewDialog.dialogShown = false
        // a call another test left open would hold the pop-up back
        CallApp.callType = null
        // Sets today's key_charge_status in the day store, and a key named by today's formatted
        // date in the default store, to true, so these day-bound entries are in a fixed state
        // before the activity opens.
        DayMMKV().let { it.mmkv.putBoolean(it.dayKey("key_charge_status"), true) }
        MMKVUtils.getMMKV(null).putBoolean(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()), true)
        // BlindMatch_OPEN is removed through both MMKV handles.
        MMKVUtils.defaultMMKV().remove("BlindMatch_OPEN")
        MMKVUtils.getMMKV().remove("BlindMatch_OPEN")
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Undoes the preferences that mark the user as a newly registered man.
        PreferenceManagerLite.clearItem("event_register")
        PreferenceManagerLite.setString("gender", "")
        backend.stopWhenAnswered()
    }

    /**
     * Signs up and in, then clears the stored say-hi history and its in-memory list, so say hi
     * starts unused for the new user.
     */
    private fun signIn(mobile: String): String {
        val uid = backend.signUp(mobile)
        backend.signInAs(uid)
        StoreImpl.remove(SayHiHistory.refreshStoredDate())
        SayHiHistory.sayHiList.clear()
        return uid
    }

    private fun boxDialog(): Dialog? = ShadowDialog.getLatestDialog()
        ?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.blind_content_text) != null }

    @Test
    fun theBoxPopUpShowsADeliveredBoxOnce() {
        val sender = signIn("13800001351")
        // The box is delivered while the sender is signed in; the next sign-in makes the receiver
        // the current user.
        runBlocking { DeliveryViewModel().deliver("text", null, null, "一起去看海吧", "md5") }
        signIn("13800001352")
        PreferenceManagerLite.setString("gender", "M")
        // gender M and event_register mark the receiver as a newly registered man.
        PreferenceManagerLite.setString("event_register", "register")

        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.KEY_TAB, MainPageFragment.FRAGMENT_MINE)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The main screen asks a minute later (a real-time wait): the minute is up.
        BlindMatchNewDialog.showBoxDialog(controller!!.get())
        await(tickMs = 500) { boxDialog() != null }

        val dialog = boxDialog()!!
        assertEquals("一起去看海吧", dialog.findViewById<TextView>(R.id.blind_content_text)!!.text.toString())
        // Say hi opens the chat with the sender.
        dialog.findViewById<TextView>(R.id.delivery_user_say_hi)!!.performClick()
        // Robolectric records the chat intent instead of opening it, so its extras can be read.
        val chat = shadowOf(controller!!.get()).nextStartedActivity
        assertEquals(sender, chat.getStringExtra("account"))
        assertEquals("盲盒", chat.getStringExtra("from"))
        dialog.findViewById<android.view.View>(R.id.iv_close)!!.performClick()
        // The close button must really hide the dialog before the second remind is tried.
        await(tickMs = 500) { !dialog.isShowing }

        // Asked again, the pop-up stays away.
        BlindMatchNewApp.deliveryImpl.postBoxDialogRemind()
        // Both idles give a pop-up posted by the remind the chance to come up before the null
        // check.
        idle(12000)
        idleSteps(12000)
        assertNull(boxDialog())
    }

    @Test
    fun aVideoBoxPlaysOnItsOwnPageWithScreenCaptureBlocked() {
        signIn("13800001353")
        val url = "https://oss.example/blind/v1.mp4"
        // This box is a video with no text.
        runBlocking { DeliveryViewModel().deliver("video", 12, url, "", "md5") }
        signIn("13800001354")
        PreferenceManagerLite.setString("gender", "M")
        PreferenceManagerLite.setString("event_register", "register")
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.KEY_TAB, MainPageFragment.FRAGMENT_MINE)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        BlindMatchNewDialog.showBoxDialog(controller!!.get())
        await(tickMs = 500) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.view.View>(R.id.blind_cover_image) != null }

        ShadowDialog.getLatestDialog()!!.findViewById<android.view.View>(R.id.blind_cover_image)!!.performClick()
        // The video page is started from the application, not from the activity, so its intent is
        // read from the application's shadow.
        val page = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        // The className extra names the fragment to host, and this same intent builds the
        // CoreActivity below.
        assertEquals(BlindMatchNewVideoFragment::class.java.name, page.getStringExtra("className"))
        val video = Robolectric.buildActivity(CoreActivity::class.java, page).setup()
        await(tickMs = 500) { video.get().supportFragmentManager.fragments.any { it is BlindMatchNewVideoFragment } }
        val fragment = video.get().supportFragmentManager.fragments.filterIsInstance<BlindMatchNewVideoFragment>().single()
        assertEquals(url, fragment.arguments?.getString("path"))
        // Masks the window flags with FLAG_SECURE; equality means the flag is set, which stops
        // screen capture of the video.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE,
            video.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        video.pause().stop().destroy()
    }
}
