/*
 * Tests MediaPlayerUtils against a real Agora RtcEngine under Robolectric, checking which
 * RtcListener callback each case reaches. The listener turns every callback into a tagged string
 * on a blocking queue. Each test opens a URL and then takes the next string, so callbacks that
 * arrive on another thread are still seen in order. The second constructor argument selects the
 * callbacks: with 1 the test expects onPlaying, with 2 it expects the link callbacks.
 */
package com.elnoro.chat.roomlive.audience.rtc

import org.robolectric.RuntimeEnvironment
import com.elnoro.chat.roomlive.audience.listener.RtcListener
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MediaPlayerUtilsTest {

    /**
     * Thread-safe queue that the callbacks fill and that nextReport and the last test drain, in
     * arrival order.
     */
    private val reports = LinkedBlockingQueue<String>()

    private val listener = object : RtcListener {
        override fun onPlayerError(s: String) { reports.add("error $s") }
        override fun onLinkPlayerError(s: String) { reports.add("link error $s") }
        override fun onPlaying() { reports.add("playing") }
        override fun onLinkPlaying() { reports.add("link playing") }
    }

    private val engine = RtcEngine.create(RtcEngineConfig().apply {
        mContext = RuntimeEnvironment.getApplication()
        mEventHandler = object : IRtcEngineEventHandler() {}
    })

    /**
     * poll returns null when nothing arrives within 5 s, so a missing callback fails the
     * assertEquals instead of blocking the test.
     */
    private fun nextReport() = reports.poll(5, TimeUnit.SECONDS)

    @Test
    fun roomStreamOpensThenPlays() {
        MediaPlayerUtils(engine, 1, listener).openUrl("rtmp://live.test/room/1")

        assertEquals("playing", nextReport())
    }

    @Test
    fun linkPlayerReportsThroughTheLinkCallbacks() {
        MediaPlayerUtils(engine, 2, listener).openUrl("rtmp://live.test/link/7")
        assertEquals("link playing", nextReport())

        // An empty URL on the link player is expected to fail through onLinkPlayerError with this
        // error text.
        MediaPlayerUtils(engine, 2, listener).openUrl("")
        assertEquals("link error error2:PLAYER_ERROR_INVALID_ARGUMENTS", nextReport())
    }

    @Test
    fun releasedPlayerReportsNothingMore() {
        val player = MediaPlayerUtils(engine, 1, listener)
        player.release()
        player.openUrl("rtmp://live.test/room/1")

        // Here silence is the passing result, so the wait is shortened to 300 ms, which is still
        // long enough to catch a late callback.
        assertNull(reports.poll(300, TimeUnit.MILLISECONDS))
    }
}
