/*
 * Robolectric test with a FileServer that serves files and logs the paths requested. pngGift
 * builds a gift whose one effect is a zip of two frames served at /<ver>.zip. The test preloads
 * the gift, loads its png through RenderGiftInfo, preloads again, and checks the fetch log after
 * each step.
 */
package com.bralefen.detail.gift

import com.bralefen.detail.gift.model.GiftEffectModel
import com.bralefen.detail.gift.model.GiftModel
import com.bralefen.detail.gift.model.GiftPropertyModel
import com.bralefen.detail.gift.preload.GiftResManager
import com.bralefen.video_render.IGiftInfo
import com.bralefen.video_render.IGiftLoadListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.FileServer
import java.io.File
import testsupport.await

/**
 * A gift's effect zip is fetched once by the preload; the show then takes it from the cache, and a
 * later preload of the same gifts fetches nothing.
 */
@RunWith(RobolectricTestRunner::class)
class GiftResPreloadTest {
    private val server = FileServer()

    @After
    fun stop() = server.stop()

    private fun pngGift(ver: String): GiftModel {
        val effect = GiftEffectModel()
        effect.ver = ver
        effect.ext = "zip"
        // The zip holds frame_0.png and frame_1.png in a folder named after ver, and the url from
        // put becomes the effect's url.
        effect.url = server.put("/$ver.zip", FileServer.zip("$ver/frame_0.png", "f0", "$ver/frame_1.png", "f1"))
        val gift = GiftModel()
        gift.property = GiftPropertyModel()
        gift.property.effectPngGift = 1
        gift.property.effect = listOf(effect)
        return gift
    }

    @Test
    fun preloadedGiftIsShownFromTheCacheWithoutFetchingAgain() {
        val gift = pngGift("g1")
        GiftResManager.getInstance().preDownload(listOf(gift), null)
        // Polls every 50 ms until the video manager reports g1 downloaded and the preload's
        // restCount is 0.
        await(tickMs = 50) { GiftVideoManager.getInstance().isDownloaded("g1") && GiftResManager.getInstance().restCount == 0 }
        assertEquals(listOf("/g1.zip"), server.fetched)

        var shownPath: String? = null
        RenderGiftInfo(gift.property.effect[0]).loadPng(object : IGiftLoadListener {
            override fun success(info: IGiftInfo, path: String) {
                shownPath = path
            }

            override fun fail(info: IGiftInfo) {}
        })
        await(tickMs = 50) { shownPath != null }
        // frame_1.png must sit directly in the path handed to success.
        assertTrue(File(shownPath, "frame_1.png").exists())

        GiftResManager.getInstance().preDownload(listOf(gift), null)
        // No event marks a preload that fetches nothing, so the test waits a fixed second and then
        // checks that the log is unchanged.
        val until = System.currentTimeMillis() + 1000
        await(tickMs = 50) { System.currentTimeMillis() > until }
        assertEquals(listOf("/g1.zip"), server.fetched)
    }
}
