/*
 * Checks that LaShouResManager.preDownload fetches queued mount effect zips one after another from
 * a local FileServer and unpacks each under its mount's path. It also checks that mounts already
 * on disk are skipped by a later preload, while LaShouMountManager.downloadZip with these flags
 * fetches again. The server records each path it serves, in order, and the test compares that list
 * after each phase.
 */
package com.bralefen.lashou

import com.bralefen.lashou.manager.LaShouMountManager
import com.bralefen.lashou.model.list.Effect
import com.bralefen.lashou.model.list.MountBean
import com.bralefen.lashou.model.list.MountResources
import com.bralefen.lashou.preload.LaShouResManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.FileServer
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import testsupport.await

@RunWith(RobolectricTestRunner::class)
class LaShouResManagerTest {
    private val server = FileServer()

    @After
    fun stop() = server.stop()

    /**
     * Builds a mount whose zip holds gold/bg.png and a frame under a folder named after ver,
     * served at /ver.zip.
     */
    private fun mount(ver: String): MountBean {
        val url = server.put("/$ver.zip", FileServer.zip("$ver/gold/bg.png", "bg", "$ver/frame_0.png", "f0"))
        return MountBean(name = ver, resources = MountResources(effect = Effect("zip", url, ver)))
    }

    @Test
    fun queuedMountsDownloadInOrderAndCachedOnesAreNotFetchedAgain() {
        val first = mount("m1")
        val second = mount("m2")
        LaShouResManager.getInstance().preDownload(listOf(first, second))
        // Waiting for the second mount's file is enough here, because the fetch order is asserted
        // next.
        await(tickMs = 50) { File(second.path, "gold/bg.png").exists() }

        assertEquals(listOf("/m1.zip", "/m2.zip"), server.fetched)
        assertTrue(File(first.path, "gold/bg.png").exists())
        assertTrue(LaShouMountManager.getInstance().isLocalExists("m1"))

        // Both are cached now: a later preload fetches nothing, a forced download fetches again.
        LaShouResManager.getInstance().preDownload(listOf(first, second))
        // Nothing signals that the preload has decided to skip, so the test waits a fixed 1.5 s
        // and then checks that no new fetch happened.
        val until = System.currentTimeMillis() + 1500
        await(tickMs = 50) { System.currentTimeMillis() > until }
        assertEquals(listOf("/m1.zip", "/m2.zip"), server.fetched)

        val done = AtomicBoolean(false)
        LaShouMountManager.getInstance().downloadZip(first, object : LaShouMountManager.OnDownloadPngListener {
            override fun success(bean: MountBean, prefix: String) {
                done.set(true)
            }

            override fun fail(bean: MountBean) {}
        }, false, true)
        await(tickMs = 50) { done.get() }
        // The third entry shows that downloadZip fetched m1 again although it was already cached.
        assertEquals(listOf("/m1.zip", "/m2.zip", "/m1.zip"), server.fetched)
    }
}
