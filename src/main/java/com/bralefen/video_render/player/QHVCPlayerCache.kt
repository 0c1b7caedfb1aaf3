/*
 * Runs one QHVCNet local cache server over an app-directory folder, hands out play URLs from it,
 * and trims gift-level cache entries that exceed MAX_GIFT_SIZE_M. The object's init starts the
 * server on first access and schedules a cleanup. getPlayUrl counts requests above Normal level
 * and schedules a cleanup every AUTO_CLEAN_CACHE_COUNT of them. clearCache posts doClearCache
 * after a delay, and doClearCache moves the work to JobWorker and removes the entries picked by
 * getNeedRemovedCache.
 */
package com.bralefen.video_render.player

import android.os.Handler
import android.util.Log

import com.bralefen.GlobalFunctionsLite
import com.bralefen.env.AppEnvLite
import com.bralefen.utils.BuildConfig
import com.bralefen.utils.JobWorker
import com.bralefen.utils.LivingLog
import com.bralefen.utils.MD5Util
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.Utils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.qihoo.videocloud.api.QHVCNet

import java.io.File

import net.qihoo.videocloud.LocalServer.FileCacheInfo

object QHVCPlayerCache {

    const val TAG = "QHVCPlayerCache"

    enum class CACHE_LEVEL {
        Normal,  // 低级别
        Gift  // 缓存级别  用于缓存礼物
    }

    //可用缓存空间大小，默认500M
    var MAX_CACHE_SIZE_M = 500

    //礼物特效缓存大小，默认100M
    var MAX_GIFT_SIZE_M = 100

    //获取高级别播放地址n次之后清理缓存
    var AUTO_CLEAN_CACHE_COUNT = 20

    //延迟清理,5秒
    var DELAY_CLEAN_SECOND = 5L

    //获取高级别播放地址次数
    private var curGetHighLevelCacheUrlCount = 0

    /**
     * Delayed cleanups run on the render engine worker thread's looper, so that thread must exist
     * before this object is first used.
     */
    private val jobHandler = Handler(VideoRenderEngine.mWorkerThread.looper)

    init {

        if (BuildConfig.DEBUG) {
            QHVCNet.setLogLevel(4)
        } else {
            QHVCNet.setLogLevel(2)
        }

        val cacheDirFile = File(GlobalFunctionsLite.GetAppDir(AppEnvLite.getContext()), "videocache")
        cacheDirFile.mkdirs()
        val path = cacheDirFile.absolutePath
        val paramMap: MutableMap<String, Any?> = HashMap()
        // The cache size is read only here and in setCacheSize below, so changing MAX_CACHE_SIZE_M
        // after init does not reach the server.
        paramMap["qhvc_net_param_cache_size"] = MAX_CACHE_SIZE_M
        val res = QHVCNet.startLocalServer(AppEnvLite.getContext(), path, Utils.getDeviceId(), "bralefen", paramMap)
        if (!res) {
            Log.e("QHVCNet", "QHVCNet初始化失败！")
            ToastUtils.showToast(AppEnvLite.getContext(), "QHVCNet初始化失败！")
        }
        QHVCNet.setCacheSize(MAX_CACHE_SIZE_M)
        clearCache()
    }


    fun getPlayUrl(rid: String, originUrl: String, level: Int): String {

        val id = MD5Util.getMD5code(rid)
        var newUrl = QHVCNet.getPlayUrl(id, originUrl, null, 0, null, level)
        LivingLog.d(TAG, "getPlayUrl level=$level rid=$rid id=$id url=$originUrl new=$newUrl")

        // Levels are compared with enum ordinals. Normal is 0, so Gift (1) or any higher level
        // counts; with the default of 20, the 20th such request resets the counter and schedules a
        // cleanup.
        if (level > CACHE_LEVEL.Normal.ordinal) {
            curGetHighLevelCacheUrlCount++
            //当获取高等级视频缓存的个数大于自动清理缓存的设定个数，就开始清理缓存
            if (curGetHighLevelCacheUrlCount >= AUTO_CLEAN_CACHE_COUNT) {
                curGetHighLevelCacheUrlCount = 0
                clearCache()
            }
        }

        return newUrl
    }


    internal fun doClearCache() {
        JobWorker.execute(Runnable {

            // If the server returns no list, nothing is removed.
            val fileCaches = QHVCNet.getALLCacheFileInfo() ?: return@Runnable

            val giftFiles: MutableList<FileCacheInfo> = ArrayList()
            for (item in fileCaches) {
                if (item.level == CACHE_LEVEL.Gift.ordinal) {
                    giftFiles.add(item)
                }
            }

            var giftSize: Long = 0
            for (item in giftFiles) {
                giftSize += item.fileSize
                LivingLog.d(TAG, "cache level=${item.level} id=${item.rid} size=${item.fileSize}")
            }

            // For example, the default 100 MB limit is 104857600 bytes, so 120 MB of gift files
            // means 20 MB must go. Zero or less means the gifts fit and nothing is deleted.
            val needRemoveGiftSize = giftSize - MAX_GIFT_SIZE_M * 1024 * 1024
            LivingLog.d(TAG, "giftSize =$giftSize  needRemoveGiftSize=$needRemoveGiftSize")
            if (needRemoveGiftSize > 0) {
                val needRemoveCacheItems = getNeedRemovedCache(fileCaches, needRemoveGiftSize)
                QHVCNet.removeCacheFile(*needRemoveCacheItems.toTypedArray())
            }
        })

    }

    /**
     * Takes gift-level entries in the server's order until their sizes cover the excess. For
     * example, an excess of 5 MB with files of 3, 4 and 2 MB picks the first two (5-3=2, then
     * 2-4=-2). Non-gift entries are never chosen.
     */
    internal fun getNeedRemovedCache(fileCaches: Array<FileCacheInfo>, needRemoveGiftSize: Long): ArrayList<FileCacheInfo> {
        val needRemoveCacheItems = ArrayList<FileCacheInfo>()

        val giftFiles: MutableList<FileCacheInfo> = ArrayList()
        for (item in fileCaches) {
            if (item.level == CACHE_LEVEL.Gift.ordinal) {
                giftFiles.add(item)
            }
        }

        var tempSize = needRemoveGiftSize
        for (item in giftFiles) {
            needRemoveCacheItems.add(item)
            tempSize -= item.fileSize
            LivingLog.d(TAG, "remove cache needRemoveGiftSize=$tempSize level=${item.level} id=${item.rid} size=${item.fileSize}")
            if (tempSize <= 0) {
                break
            }
        }
        return needRemoveCacheItems
    }

    /**
     * 清除缓存
     * 延迟DELAY_CLEAN_SECOND秒后清理超出MAX_GIFT_SIZE_M的礼物特效缓存
     */
    fun clearCache() {
        // Dropping pending callbacks debounces repeated calls, so only the last call's cleanup
        // runs, 5000 ms after it with the default delay.
        jobHandler.removeCallbacksAndMessages(null)
        jobHandler.postDelayed({ doClearCache() }, DELAY_CLEAN_SECOND * 1000)
    }
}
