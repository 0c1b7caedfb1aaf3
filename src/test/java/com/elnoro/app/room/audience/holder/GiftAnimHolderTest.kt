/*
 * Plays gift effects through GiftAnimHolder inside a Robolectric activity and checks their order
 * and their downloads. Each effect is a zip that a local FileServer serves, and the server's
 * fetched list records every request in order. The listener logs each start with the number of
 * fetches made so far, so the log shows whether a download happened before or after the previous
 * effect ended. The holder is bound to a room layout that holds the effect player and its render
 * view before onCreate, and it is destroyed at the end along with the activity.
 */
package com.elnoro.app.room.audience.holder

import android.widget.FrameLayout
import com.bralefen.R
import com.bralefen.bean.comment.GiftPropertyEffect
import com.bralefen.proom.effect.EffectAnimPlayer
import com.bralefen.proom.model.GiftModel
import com.bralefen.utils.QhvcSdkHelper
import com.bralefen.video_render.IGiftInfo
import com.bralefen.video_render.IGiftShowListener
import com.bralefen.video_render.views.RenderTextureView
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.FileServer
import java.util.concurrent.CopyOnWriteArrayList
import testsupport.await

/**
 * Gifts sent in a room wait their turn: each effect is fetched when its turn comes, plays through
 * the render engine to its end, and a gift shown again is taken from the cache.
 */
@RunWith(RobolectricTestRunner::class)
class GiftAnimHolderTest {
    /**
     * One server per test instance, stopped after the test so its port and files do not carry
     * over.
     */
    private val server = FileServer()

    @After
    fun stop() = server.stop()

    /**
     * Packs config.json and one media file into a zip, with a webm file when video is false and an
     * mp4 when it is true, puts it under /<ver>.zip and sets the effect's url to the address that
     * put returns.
     */
    private fun effect(ver: String, video: Boolean): GiftPropertyEffect {
        val file = if (video) "$ver/$ver.mp4" else "$ver/$ver.webm"
        return GiftPropertyEffect().apply {
            this.ver = ver
            ext = "zip"
            url = server.put(
                "/$ver.zip", FileServer.zip(
                    "$ver/config.json", """{"images":[{"width":720,"height":1280,"video":"$ver","repeat":1}]}""",
                    file, "video"
                )
            )
        }
    }

    @Test
    fun sentGiftsPlayInTurnAndAGiftShownAgainComesFromTheCache() {
        // The app starts the player SDK once the user has agreed to the terms.
        QhvcSdkHelper.getInstance().initQHVCSdk()
        // setup() takes the activity through create, start and resume, so the views below are
        // added to a live window.
        val controller = Robolectric.buildActivity(RxFragmentActivity::class.java).setup()
        val activity = controller.get()
        val room = FrameLayout(activity)
        // The player carries the id gl2_video_view and fills the room, and the render texture view
        // sits over it at full size.
        val player = EffectAnimPlayer(activity).apply { id = R.id.gl2_video_view }
        val screen = RenderTextureView(activity)
        room.addView(player, FrameLayout.LayoutParams(-1, -1))
        room.addView(screen, FrameLayout.LayoutParams(-1, -1))
        activity.setContentView(room)
        // The player is handed the texture view before the holder binds to the room and is
        // created.
        player.setTextureView(screen)
        val holder = GiftAnimHolder().apply {
            bindGiftModel(GiftModel())
            bindView(room)
            onCreate(0)
        }
        // A thread-safe list, because listener calls may arrive off the test thread while the test
        // reads it.
        val events = CopyOnWriteArrayList<String>()
        holder.bigGiftWrapper.setGiftListener(object : IGiftShowListener {
            override fun onShowStart() {
                // The fetch count is read at the moment of start: "start 1" means that only the
                // first zip had been fetched when this effect began.
                events.add("start " + server.fetched.size)
            }

            override fun onShowSuccessed() {
                events.add("end")
            }

            override fun onGiftBestTime() {}
            override fun onShowGiftError(info: IGiftInfo?) {
                events.add("error")
            }

            override fun onDownloadFailed(info: IGiftInfo?) {
                events.add("download failed")
            }
        })

        // Names of this test's own, so no cache of another test serves them.
        val (rocketVer, castleVer) = System.nanoTime().let { "rocket$it" to "castle$it" }
        val rocket = effect(rocketVer, video = false)
        holder.show(rocket, false, false)
        holder.show(effect(castleVer, video = true), true, false)
        // Errors count as endings too, so a failed effect ends the wait instead of stalling it,
        // and the equality check below then reports the failure.
        await(tickMs = 50) { events.count { it == "end" || it == "error" } == 2 }

        // The castle is fetched only once the rocket has played.
        assertEquals(listOf("start 1", "end", "start 2", "end"), events)
        // Exactly two fetches, in send order, and none repeated.
        assertEquals(listOf("/$rocketVer.zip", "/$castleVer.zip"), server.fetched)

        // The same rocket effect object is shown a third time.
        holder.show(rocket, false, false)
        await(tickMs = 50) { events.size == 6 }
        // Events 4 and 5 are the replay's start and end. Its start still reads 2 fetches, so no
        // new download was made.
        assertEquals(listOf("start 2", "end"), events.subList(4, 6))
        // The fetched list is unchanged, which confirms the replay came from the cache.
        assertEquals(listOf("/$rocketVer.zip", "/$castleVer.zip"), server.fetched)

        holder.onDestroy()
        controller.destroy()
    }
}
