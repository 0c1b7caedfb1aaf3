/*
 * Drives the audience room screen against a local backend to check its like layer. The viewer's
 * double taps make likes fly in the like view and, after a two-second rest, reach the server's
 * like count. Likes that another viewer posts through the backend fly up too. setUp configures two
 * like images and opens room 7201 before signing in. enter waits for the anchor name and both
 * images. countLikes attaches a hierarchy listener that records each child the like view adds.
 */
package com.elnoro.chat

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import backend.AudienceEndpoints
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.R
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.netease.nimlib.sdk.auth.LocalAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import testsupport.fetch
import testsupport.await
import testsupport.idle
import testsupport.signInViewer
import testsupport.stopWhenAnswered

/** The like layer of a viewer's room: double taps like the room, other viewers' likes fly up. */
@RunWith(RobolectricTestRunner::class)
class RoomPraiseFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String
    private var controller: ActivityController<AgoraAudienceActivity>? = null

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        // These are two comma-separated image URLs; enter waits until the like view holds exactly
        // this many resources.
        backend.setConfig("room_like_resources", "https://img.example/like1.png,https://img.example/like2.png")
        backend.audience.open(AudienceEndpoints.Room("7201", "chat7201", "20001", "小雨", "", "", ""))
        me = backend.signUp("13800000041")
        backend.userOf(me).nickname = "看客"
        backend.signInViewer(me)
    }

    @After
    fun tearDown() {
        // The controller stays null if a test failed before enter built the activity, so the calls
        // here are null-safe.
        controller?.pause()?.stop()?.destroy()
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    /** Enters the room and waits for its like images to be loaded into the like view. */
    private fun enter(): AgoraAudienceActivity {
        val intent = AgoraAudienceActivity.getActivityIntent(RuntimeEnvironment.getApplication(),
            AgoraAudienceActivity.getMPutExtra("7201", "", "feed"), 0, false, null)
        controller = Robolectric.buildActivity(AgoraAudienceActivity::class.java, intent).setup()
        val activity = controller!!.get()
        await { activity.findViewById<TextView>(R.id.tv_anchor_nickname)?.text?.isNotEmpty() == true }
        // The size must match the two URLs set in setUp, which also shows the room read the
        // room_like_resources config.
        await { activity.findViewById<KsgLikeView>(R.id.like_view)?.likeRes?.size == 2 }
        return activity
    }

    /** The likes that start flying in the room's like view from now on. */
    private fun countLikes(activity: AgoraAudienceActivity): MutableList<View> {
        val flown = mutableListOf<View>()
        // Each flying like is added as a child of the like view, so counting added children counts
        // likes. Removals are ignored, so finished animations never lower the count.
        activity.findViewById<KsgLikeView>(R.id.like_view)!!.setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                flown += child
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        return flown
    }

    private fun doubleTap(view: View, start: Long) {
        // These are two down/up pairs 100 ms apart, each press lasting 10 ms, all at point (300,
        // 600); every event keeps start as its down time.
        for ((time, action) in listOf(start to MotionEvent.ACTION_DOWN, start + 10 to MotionEvent.ACTION_UP,
                start + 100 to MotionEvent.ACTION_DOWN, start + 110 to MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(start, time, action, 300f, 600f, 0)
            view.dispatchTouchEvent(event)
            // MotionEvent objects are pooled, so each one is recycled after it is dispatched.
            event.recycle()
        }
    }

    @Test
    fun doubleTapsLikeTheRoomAndAreCountedByTheServer() {
        val activity = enter()
        // The first child of the praise container is the view that takes the taps.
        val layer = (activity.findViewById<View>(R.id.audience_praise) as android.view.ViewGroup).getChildAt(0)
        val now = SystemClock.uptimeMillis()
        val flown = countLikes(activity)
        doubleTap(layer, now)
        idle()
        // The second double tap starts 500 ms after the first, so the two gestures do not overlap.
        doubleTap(layer, now + 500)
        idle()
        // Each double tap flies one like, so two gestures give two added children.
        assertEquals(2, flown.size)
        // The taps are sent once they have rested for two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Both double taps must end up in the room's like total on the backend.
        await { backend.audience.roomOf("7201").likes == 2L }
    }

    @Test
    fun anotherViewersLikeFliesUpInTheRoom() {
        val activity = enter()
        val flown = countLikes(activity)
        val other = backend.signUp("13800000042")
        // The other viewer's praise with count 3 must come back to this room as three flying
        // likes.
        fetch(backend.url() + "/live/praise?live_id=7201&count=3&token=" + backend.issueToken(other))
        await { flown.size == 3 }
    }
}
