/*
 * Serves a sticker bundle from a local file server with the md5 of its real content, writes
 * damaged bytes where the manager keeps the local copy, and loads it twice. The first load must
 * succeed after one fetch and leave checkRes true; the second must succeed without another fetch.
 */
package com.netease.biz_live.yunxin.live.effect

import com.bralefen.utils.SecurityUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.FileServer
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import testsupport.await

@RunWith(RobolectricTestRunner::class)
class EffectResManagerTest {
    private val server = FileServer()

    @After
    fun stop() = server.stop()

    /** Asks for the sticker and returns its load result, with the main looper running meanwhile. */
    private fun load(res: EffectRes): EffectResLoad {
        val result = AtomicReference<EffectResLoad>()
        Thread {
            runBlocking {
                // The collector is launched first and prepareRes is repeated every 20 ms until it
                // gets a result, so the test does not depend on whether one call's result came
                // before collection began.
                val job = launch { result.set(EffectResManager.loadFlow.first()) }
                while (!job.isCompleted) {
                    EffectResManager.prepareRes(res)
                    kotlinx.coroutines.delay(20)
                }
            }
        }.start()
        await(tickMs = 50) { result.get() != null }
        return result.get()
    }

    @Test
    fun stickerCachedWithAWrongMd5IsFetchedAgainAndAGoodOneIsNot() {
        val content = "sticker bundle".toByteArray()
        // encryptMD5 takes a file, so the served bytes are written to a temp file to get their
        // expected hash.
        val md5File = File.createTempFile("sticker", ".bundle").apply { writeBytes(content) }
        val res = EffectRes("cat", "", server.put("/cat.bundle", content), SecurityUtils.encryptMD5(md5File))
        // The damaged text does not match that md5, so the first load must fetch.
        EffectResManager.resLocalBundle(res).writeText("damaged")

        assertTrue(load(res).succeeded)
        assertEquals(listOf("/cat.bundle"), server.fetched)
        assertTrue(EffectResManager.checkRes(res))

        assertTrue(load(res).succeeded)
        // The fetch list is unchanged: the copy now on disk matched and was used as is.
        assertEquals(listOf("/cat.bundle"), server.fetched)
    }
}
