/*
 * Copies four bundled MP3 sound effects from the app's assets into a music directory on a
 * background thread, then hands each file path to a Listener for preloading and later playback.
 * initMusicAndEffect must run first, because it fills effectPathArray, which addAudioEffect and
 * initEffectPath read; until then both return false. An effect's position in that array is the
 * sound ID used for both preload and play.
 */
package com.netease.biz_live.yunxin.live.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.LivingLog
import com.elnoro.baselibrary.utils.log
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.concurrent.thread

class AgoraAudioControl (private val activity: AppCompatActivity){
    companion object{
        val TAG = "AgoraAudioControl"

        private const val MUSIC_DIR = "music"

        private const val ganga = "ganga.mp3"
        private const val huanhu = "huanhu.mp3"
        private const val huanxiao = "huanxiao.mp3"
        private const val momoda = "momoda.mp3"
    }

    interface Listener{
        /**
         * 播放音效文件。
         *
         * @return
         * + 0: 方法调用成功。
         */
        fun playEffect(
            soundId: Int,
            filePath: String?,
            loopCount: Int,
            pitch: Double,
            pan: Double,
            gain: Double,
            publish: Boolean
        ): Int

        /**
         * 将音频文件预加载到内存中。
         *
         * @return
         * + 0: 方法调用成功。
         */
        fun preloadEffect(soundId: Int, filePath: String?): Int
    }


    /**
     * Ignores null and prints an IOException, so the finally block below can close both streams
     * even when one was never opened.
     */
    private fun closeQuiet(closeable: Closeable?) {
        try {
            closeable?.close();
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Any exception is printed and ends the copy, but the caller still builds and returns the
     * target path.
     */
    private fun copyAssetToFile(
        context: Context,
        assetsName: String,
        savePath: String,
        saveName: String
    ) {
        val dirFile = File(savePath)
        if (!dirFile.exists()) {
            //如果文件夹不存在，则创建新的文件夹
            dirFile.mkdirs();
        }
        val file = File(dirFile, saveName)
        var ins: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            ins = context.resources.assets.open(assetsName)
            log(
                this, "name:" + assetsName + ", size:" + ins.available().toLong()
            );
            if (file.exists()){
                val length = file.length()
                // A file whose length matches the asset size, for example 50,000 bytes each, is
                // treated as already copied and left alone.
                if (ins.available().toLong() == length) {
                    return;
                }
            }

            file.deleteOnExit()
            fos = FileOutputStream(file);
            val buffer = ByteArray(4 * 1024);
            var read: Int
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            while (ins.read(buffer).also { read = it } != -1) {
                fos.write(buffer, 0, read)
            }
        } catch (e: Exception) {
            e.printStackTrace();
        } finally {
            closeQuiet(ins);
            closeQuiet(fos);
        }
    }



    /**
     * Prefers app-specific external storage and falls back to a private internal directory,
     * creating it if needed.
     */
    private fun ensureMusicDirectory(): String {
        val dir = activity.getExternalFilesDir(MUSIC_DIR)
            ?: activity.getDir(MUSIC_DIR, Context.MODE_PRIVATE)

        dir?.apply {
            mkdirs()
            return absolutePath
        }
        return  ""
    }

    private fun extractMusicFile(path: String, name: String): String {
        copyAssetToFile(activity, "${MUSIC_DIR}/$name", path , name)
        return File(path, name).absolutePath
    }

    var listener: Listener? = null
    private var musicIndex = -1

    /**
     * Plays with pitch 1.0, pan 0.0, gain 100.0 and publish true, returning true only when the
     * listener returns 0. For example, index 2 plays huanxiao.mp3. An index past the end, a
     * missing path array or a missing listener gives false.
     */
    fun addAudioEffect(index: Int, loopCount: Int = 1) : Boolean{
        var bRet = false;
        effectPathArray?.let {
            if (it.size > index) {
                val num = listener?.playEffect(index, it[index], loopCount, 1.0, 0.0, 100.0, true)
                LivingLog.d(TAG, "playEffect: num=${num}, success: ${num != null && num == 0}")
                LivingLog.d(TAG, "playEffect: index:${index}, effectPath=${it[index]}, loopCount=${loopCount}")
                bRet = (num != null && num == 0)
            }
        }

        return bRet
    }


    private fun id2Index(id:Int) : Int {return id -1}
    private fun index2Id(index: Int): Int{return index + 1}

    /**
     * Marked volatile because the worker thread in initMusicAndEffect writes it while other
     * threads read it.
     */
    @Volatile
    private var effectPathArray: Array<String>? = null
    private var musicPathArray: Array<String>? = null

    //预装载音频文件
    fun initEffectPath() : Boolean {
        // Counts only preloads that return 0, so the result is true only if every effect loads. A
        // null listener counts as a failure.
        var comptetCount = 0

        effectPathArray?.let {
            it.forEachIndexed { index, s ->
                LivingLog.d(TAG, "preloadEffect: index=${index}, path: ${s}" )
                val num = listener?.preloadEffect(index, s)
                LivingLog.d(TAG, "preloadEffect: num=${num}, success: ${num != null && num == 0}")
                if(num != null && num == 0) {
                    comptetCount ++
                }
            }
            return (comptetCount == it.size)
        }
        return false
    }

    //将mp3文件复制到磁盘上，并做预装载。
    fun initMusicAndEffect(callback: () -> Unit){
        thread {
            val musicDirectory = ensureMusicDirectory()
            // This order fixes the IDs: ganga 0, huanhu 1, huanxiao 2, momoda 3.
            effectPathArray = arrayOf(
                extractMusicFile(musicDirectory, ganga),
                extractMusicFile(musicDirectory, huanhu),
                extractMusicFile(musicDirectory, huanxiao),
                extractMusicFile(musicDirectory, momoda),
            )

            //预加载失败时回调
            if (! initEffectPath())
                // Called only when preloading fails, and it runs on the worker thread rather than
                // the caller's thread.
                callback()
        }
     }


}
