/*
 * Manages sticker effect bundles on disk, each stored under its MD5 in an effects directory below
 * the app root path and checked by hashing. Callers queue a resource with prepareRes. For each
 * collector, loadFlow checks the local file, downloads it when it is missing or its hash does not
 * match, deletes the file if it still fails, and emits an EffectResLoad with the outcome.
 * getEffectInfo fetches the sticker catalogue and keeps it in memory once a fetch succeeds.
 */
package com.netease.biz_live.yunxin.live.effect

import com.engine.logfile.LogManagerLite
import com.engine.utils.JSONUtils
import com.bralefen.network.HttpClientNative
import com.bralefen.network.HttpError
import com.bralefen.network.HttpListener
import com.bralefen.network.Request.JsonRequest
import com.bralefen.network.Request.JsonRequestListener
import com.bralefen.utils.FileUtilsLite
import com.bralefen.utils.SecurityUtils
import com.netease.biz_live.yunxin.live.anchor.ui.FuDownRequest
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * 美颜贴纸资源管理
 */
object EffectResManager {

    private const val TAG = "EffectResManager"

    /**
     * In-memory catalogue cache. It stays null after a failed fetch, so the next getEffectInfo
     * call tries again.
     */
    private var effectInfo: EffectInfo? = null

    /**
     * The directory is created on first access, so every file path built from it has an existing
     * parent.
     */
    private val effectDir: File by lazy {
        File(FileUtilsLite.getRootPath(), "FURender/effects").let {
            if (!it.exists() || !it.isDirectory) {
                it.mkdirs()
            }
            it
        }
    }

    /**
     * Has no replay, so a resource queued while nothing collects loadFlow is not processed. Up to
     * 1000 pending requests are buffered, and beyond that the oldest are dropped instead of
     * tryEmit failing.
     */
    private val prepareFlow = MutableSharedFlow<EffectRes>(
        replay = 0,
        extraBufferCapacity = 1000,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Each collector runs this mapping on its own: verify, then download, then clean up after a
     * failure. With two collectors, the same resource is fetched twice.
     */
    val loadFlow: Flow<EffectResLoad> = prepareFlow.map {
        var isLoad = checkRes(it)
        if (!isLoad) {
            isLoad = downEffectBundle(it)
        }
        if (!isLoad) {
            clearRes(it)
        }
        EffectResLoad(it, isLoad)
    }

    /**
     * Removes a bundle that failed download or verification, so a later checkRes does not find a
     * bad file.
     */
    fun clearRes(effectRes: EffectRes) {
        localBundle(effectRes).let {
            it.takeIf { file -> file.exists() }
        }?.delete()
    }

    /**
     * Suspends until the request's listener fires. The result is true only when the downloaded
     * file's MD5 equals effectRes.md5, so a transfer that completes but is corrupted counts as a
     * failure.
     */
    suspend fun downEffectBundle(effectRes: EffectRes) = suspendCancellableCoroutine<Boolean> {
        val localBundle = localBundle(effectRes)
        HttpClientNative.addRequest(
            FuDownRequest(
                effectRes.bundle,
                localBundle,
                object : HttpListener<File> {

                    override fun onFailure(httpError: HttpError?) {
                        it.resume(false)
                    }

                    override fun onResponse(file: File?) {
                        it.resume(
                            file?.let { bundle ->
                                effectRes.md5 == SecurityUtils.encryptMD5(bundle)
                            } ?: false
                        )
                    }

                }
            )
        )
    }

    /**
     * The file name is the expected MD5, so two entries with the same hash share one file.
     */
    private fun localBundle(effectRes: EffectRes) = File(effectDir, effectRes.md5)

    /**
     * Resolves to null on request failure. On success, the catalogue is parsed from the response's
     * data object.
     */
    private suspend fun loadEffectInfo() = suspendCancellableCoroutine<EffectInfo?> {
        JsonRequest(
            "https://sticker-cdn.example/furender/sticker_100/sticker.json",
            object : JsonRequestListener {
                override fun onFailure(
                    e: HttpError?,
                    errno: Int,
                    msg: String?,
                    jsonObject: JSONObject?
                ) {
                    it.resume(null)
                    LogManagerLite.getInstance().log(TAG, "e:$e,errno:$errno,msg:$msg,jsonObject:$jsonObject")
                }

                override fun onResponse(jsonObject: JSONObject?) {
                    val jsonData = jsonObject?.optJSONObject("data")?.toString() ?: ""
                    it.resume(JSONUtils.fromJson(jsonData, EffectInfo::class.java))
                }

            }
        ).apply {
            // A single attempt. A failure surfaces as null, and getEffectInfo retries on its next
            // call.
            setRetry(false)
            HttpClientNative.addRequest(this)
        }
    }

    /**
     * The exists check runs first, so a missing file is never hashed.
     */
    fun checkRes(effectRes: EffectRes): Boolean {
        val bundle = localBundle(effectRes)
        return bundle.exists() && SecurityUtils.encryptMD5(bundle) == effectRes.md5
    }

    suspend fun getEffectInfo(): EffectInfo? {
        if (effectInfo == null) {
            effectInfo = loadEffectInfo()
        }
        return effectInfo
    }

    /**
     * Non-suspending. Because of the drop-oldest buffer, this call never blocks the caller.
     */
    fun prepareRes(effectRes: EffectRes) {
        prepareFlow.tryEmit(effectRes)
    }

    fun resLocalBundle(effectRes: EffectRes) = localBundle(effectRes)

}
