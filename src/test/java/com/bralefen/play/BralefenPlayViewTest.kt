/*
 * Checks BralefenPlayView's playback life cycle under Robolectric. A video opened on the view
 * plays once its texture surface is reported available. An error passed to
 * BralefenPlayViewErrorListener clears the player. A screen-on wake lock taken while the video
 * plays is released when the view stops after the player was stopped and started again. The QHVC
 * SDK is initialised before each test.
 */
package com.bralefen.play

import android.graphics.SurfaceTexture
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPowerManager
import com.bralefen.utils.QhvcSdkHelper
import testsupport.await
import testsupport.idle

@RunWith(RobolectricTestRunner::class)
class BralefenPlayViewTest {

    @Before
    fun initSdk() {
        QhvcSdkHelper.getInstance().initQHVCSdk()
    }

    @Test
    fun openedVideoStartsOnceTheSurfaceIsReadyAndStopsOnError() {
        val view = BralefenPlayView(RuntimeEnvironment.getApplication())
        view.open("http://127.0.0.1/video.mp4")
        // Robolectric draws no window, so the surface-available callback is invoked by hand with a
        // 720x1280 size; idle() then runs the work it queued.
        view.playView!!.onSurfaceTextureAvailable(SurfaceTexture(0), 720, 1280)
        idle()
        assertTrue(view.isPlaying)

        BralefenPlayViewErrorListener(view).onError(1, 1, 0)
        // The error listener stops the player on a pool thread.
        await { view.liveCloudPlayer == null }
        assertFalse(view.isPlaying)
        assertNull(view.liveCloudPlayer)
    }

    @Test
    fun screenOnLockIsLetGoWhenAVideoStartedAgainIsReleased() {
        val view = BralefenPlayView(RuntimeEnvironment.getApplication())
        view.open("http://127.0.0.1/video.mp4")
        val player = view.liveCloudPlayer!!
        player.setScreenOnWhilePlaying(true)
        view.playView!!.onSurfaceTextureAvailable(SurfaceTexture(0), 720, 1280)
        idle()
        assertTrue(view.isPlaying)
        // The newest wake lock once playback has started; it must no longer be held after the
        // player is stopped and restarted and the view is then stopped.
        val lock = ShadowPowerManager.getLatestWakeLock()

        player.stop()
        player.start()
        idle()
        view.stop()
        assertFalse(lock.isHeld)
    }
}
