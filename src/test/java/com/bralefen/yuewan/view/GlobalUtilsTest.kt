/*
 * Checks three GlobalUtils helpers. Sizing a folder of 50 files must leave no file descriptor
 * open. Bytes that are no image must give a null bitmap. A name bitmap must have a transparent
 * top-right corner.
 */
package com.bralefen.yuewan.view

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The size of a folder of files, as the cache size is shown; pictures made from bytes and names. */
@RunWith(RobolectricTestRunner::class)
class GlobalUtilsTest {

    @Test
    fun folderSizeLeavesNoFileOpen() {
        val dir = Files.createTempDirectory("sizes").toFile()
        repeat(50) { File(dir, "f$it").writeText("abc") }
        // Comparing the entry count of /proc/self/fd before and after the call exposes any
        // descriptor left open. This depends on running on Linux.
        val openBefore = File("/proc/self/fd").list()!!.size

        GlobalUtils.getAutoFileOrFilesSize(dir.path)

        assertEquals(openBefore, File("/proc/self/fd").list()!!.size)
        dir.deleteRecursively()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bytesThatAreNoPictureGiveNoBitmap() {
        assertNull(GlobalUtils.compressBitmapByWH("no picture".toByteArray(), 100, 100))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNameBitmapIsClearAroundItsText() {
        val bitmap = GlobalUtils.getNameBitmap(RuntimeEnvironment.getApplication(), null, "Tom")

        assertEquals(0, bitmap.getPixel(bitmap.width - 1, 0))
    }
}
