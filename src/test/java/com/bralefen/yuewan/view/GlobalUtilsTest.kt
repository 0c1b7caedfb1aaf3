package com.bralefen.yuewan.view

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The size of a folder of files, as the cache size is shown. */
@RunWith(RobolectricTestRunner::class)
class GlobalUtilsTest {

    @Test
    fun folderSizeLeavesNoFileOpen() {
        val dir = Files.createTempDirectory("sizes").toFile()
        repeat(50) { File(dir, "f$it").writeText("abc") }
        val openBefore = File("/proc/self/fd").list()!!.size

        GlobalUtils.getAutoFileOrFilesSize(dir.path)

        assertEquals(openBefore, File("/proc/self/fd").list()!!.size)
        dir.deleteRecursively()
    }
}
