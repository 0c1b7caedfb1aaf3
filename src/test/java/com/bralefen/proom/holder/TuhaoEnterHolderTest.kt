/*
 * Serves a mount zip holding a config.json and a webm from a local FileServer and downloads it
 * into the mount cache. It then builds a room in a Robolectric activity, with an EffectAnimPlayer
 * under R.id.gl2_video_view and a RenderTextureView set as its texture view. mountVideoShow is
 * asked to play the mount once, and the IGiftShowListener callbacks are recorded as strings in
 * order. The wait ends on an end or an error event, so a failure does not hang the test. It then
 * expects the start, seen with the player visible, followed by the end, with the player gone
 * afterwards.
 */
package com.bralefen.proom.holder

import android.view.View
import android.widget.FrameLayout
import com.bralefen.R
import com.bralefen.lashou.manager.LaShouMountManager
import com.bralefen.lashou.model.list.Effect
import com.bralefen.lashou.model.list.MountBean
import com.bralefen.lashou.model.list.MountResources
import com.bralefen.proom.effect.EffectAnimPlayer
import com.bralefen.proom.model.GiftModel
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
import java.util.concurrent.atomic.AtomicBoolean
import testsupport.await

/**
 * A user with a mount enters: the mount's effect, downloaded to the mount cache, plays on the
 * room's effect player through the render engine, which is shown while it plays and hidden when
 * it has ended.
 */
@RunWith(RobolectricTestRunner::class)
class TuhaoEnterHolderTest {
    private val server = FileServer()

    @After
    fun stop() = server.stop()

    @Test
    fun aMountEffectPlaysWhenItsUserEnters() {
        val url = server.put(
            "/car.zip", FileServer.zip(
                "car/config.json", """{"images":[{"width":720,"height":1280,"video":"car","repeat":1}]}""",
                "car/car.webm", "webm"
            )
        )
        val mount = MountBean(name = "car", resources = MountResources(effect = Effect("zip", url, "car")))
        val downloaded = AtomicBoolean(false)
        LaShouMountManager.getInstance().downloadZip(mount, object : LaShouMountManager.OnDownloadPngListener {
            override fun success(bean: MountBean, prefix: String) = downloaded.set(true)
            override fun fail(bean: MountBean) {}
        }, false, true)
        // The effect has to be on disk before the holder is asked to play it.
        await(tickMs = 50) { downloaded.get() }

        val controller = Robolectric.buildActivity(RxFragmentActivity::class.java).setup()
        val activity = controller.get()
        val room = FrameLayout(activity)
        val player = EffectAnimPlayer(activity).apply { id = R.id.gl2_video_view }
        val screen = RenderTextureView(activity)
        room.addView(player, FrameLayout.LayoutParams(-1, -1))
        room.addView(screen, FrameLayout.LayoutParams(-1, -1))
        activity.setContentView(room)
        player.setTextureView(screen)
        // The holder gets a blank GiftModel and the room view before onCreate, and all of this
        // happens before mountVideoShow.
        val holder = TuhaoEnterHolder().apply {
            bindGiftModel(GiftModel())
            bindView(room)
            onCreate(0)
        }

        // A copy-on-write list lets callbacks add from any thread while the test thread polls it.
        val events = CopyOnWriteArrayList<String>()
        holder.mountVideoShow(mount, 1, object : IGiftShowListener {
            override fun onShowStart() {
                // Recording the visibility at start checks that the player is already shown when
                // the show begins.
                events.add("start:" + player.visibility)
            }

            override fun onShowSuccessed() {
                events.add("end")
            }

            override fun onGiftBestTime() {}
            override fun onShowGiftError(info: IGiftInfo?) {
                events.add("error")
            }

            override fun onDownloadFailed(info: IGiftInfo?) {}
        })
        await(tickMs = 50) { events.contains("end") || events.contains("error") }

        assertEquals(listOf("start:" + View.VISIBLE, "end"), events)
        assertEquals(View.GONE, player.visibility)
        holder.onDestroy()
        controller.destroy()
    }
}
