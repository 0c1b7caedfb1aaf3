package com.elnoro.chat.blindbox

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.SocialEndpoints.WallProfile
import com.elnoro.user.UserMaterialFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.maintabs.recommend.RecommendFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import com.elnoro.chat.core.call.CallEvent
import com.elnoro.chat.core.call.CallFailed
import org.robolectric.shadows.ShadowDialog
import com.elnoro.uichat.ElnoroMessageActivity
import testsupport.await
import testsupport.awaitValue
import testsupport.openTapGuards
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The photo wall on a screen, with the blind-box hooks the app installs: tapping a user's row opens
 * that user's page; a call from the wall that the server refused for too little intimacy offers to
 * send the user a gift from the chat with them.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoWallRowTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800001331")
        backend.signInAs(uid)
        MMKVUtils.mmkv().remove("MMKV_KEY_SCREEN")
        backend.social.addToWall(WallProfile("20501", "小雨", 24, "杭州", true, false, 900L))
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun tappingAUsersRowOpensTheirPage() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val wall = RecommendFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, wall).commitNow()
        val list = wall.requireView().findViewById<RecyclerView>(com.bralefen.R.id.rlw_recycler_view)!!
        await(tickMs = 200) { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }

        // The tap guard's window is shared with every earlier click of the run: open it.
        openTapGuards()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(UserMaterialFragment::class.java.name, started.getStringExtra("className"))
        controller.destroy()
    }

    @Test
    fun theWallListsItsUsersAgainAfterComingBackFromAnotherPage() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragments = controller.get().supportFragmentManager
        val wall = RecommendFragment()
        fragments.beginTransaction().add(android.R.id.content, wall).commitNow()
        fragments.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()

        // Back on the wall, the same fragment builds a new view.
        fragments.popBackStackImmediate()
        val list = wall.requireView().findViewById<RecyclerView>(com.bralefen.R.id.rlw_recycler_view)!!
        await(tickMs = 200) { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("20501", wall.viewModel.getBlindBoxItem(0)?.uid)
        controller.destroy()
    }

    @Test
    fun aCallRefusedForIntimacyOffersAGiftFromTheChat() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val wall = RecommendFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, wall).commitNow()
        await(tickMs = 200) { wall.viewModel.items.value.isNotEmpty() }

        // The call screen reports a call the wall started that the server refused (4106).
        CallEvent.cFailed.tryEmit(CallFailed(4106, "亲密度不足", "20501", "BlindBox"))
        val send = awaitValue(tickMs = 200) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.findViewById<TextView>(com.bralefen.R.id.joinNewRoom)
        }
        assertEquals("送他礼物", send.text.toString())
        send.performClick()

        val started = awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(ElnoroMessageActivity::class.java.name, started.component?.className)
        controller.destroy()
    }
}
