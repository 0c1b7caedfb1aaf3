/*
 * Points the backend setting at a local file server, writes a stale face bundle where BeautyRes
 * caches it, and runs prepareFuRender on a worker thread while the main looper is driven. It then
 * checks that both bundle paths were fetched, that the stale file was overwritten with the served
 * bytes, and that the served files' md5 mismatch leaves isPrepared false.
 */
package com.netease.biz_live.yunxin.live.anchor.ui

import com.bralefen.network.HttpConstant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.FileServer
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import testsupport.await

@RunWith(RobolectricTestRunner::class)
class BeautyResTest {
    private val server = FileServer()

    @After
    fun stop() {
        System.clearProperty(HttpConstant.BACKEND_SETTING)
        // Clearing the property keeps a later test from inheriting this stopped server's address.
        server.stop()
    }

    @Test
    fun cachedBundleWithWrongMd5IsFetchedAgainAndABadDownloadIsRefused() {
        val context = RuntimeEnvironment.getApplication()
        // The root path is put only to learn the server's base URL; dropping its trailing slash
        // lets the request paths below be appended.
        System.setProperty(HttpConstant.BACKEND_SETTING, server.put("/", ByteArray(0)).removeSuffix("/"))
        server.put("/furender/android_8.1.0/face_1/ai_face_processor.bundle", "served face".toByteArray())
        server.put("/furender/android_8.1.0/ai_human_processor.bundle", "served human".toByteArray())
        val cached = BeautyRes.getBundleFile(context, BeautyRes.FACE_BUNDLE_NAME)
        cached.parentFile!!.mkdirs()
        cached.writeText("stale face")

        // The download answers on the main thread, so the preparation runs on another one.
        val done = AtomicBoolean(false)
        // Run on the test thread, runBlocking would hold the main looper that the download answers
        // on; done carries completion across threads to the await below.
        Thread { runBlocking { BeautyRes.prepareFuRender(context) }; done.set(true) }.start()
        await(tickMs = 50) { done.get() }

        assertEquals(
            setOf("/furender/android_8.1.0/face_1/ai_face_processor.bundle", "/furender/android_8.1.0/ai_human_processor.bundle"),
            server.fetched.toSet()
        )
        assertEquals("served face", cached.readText())
        // The served files do not hash to the expected md5, so the models are not ready.
        assertFalse(BeautyRes.isPrepared())
    }
}
