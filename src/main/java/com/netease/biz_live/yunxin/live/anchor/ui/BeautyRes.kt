/*
 * Downloads two FURender model bundles into the app's files directory, checks each against its
 * expected MD5, and publishes readiness through LiveData. prepareFuRender lets only one run
 * proceed at a time and runs prepareBundle for both bundles in parallel. prepareBundle hashes any
 * existing file and goes to HttpClientNative only when the hash differs, resuming its coroutine
 * with whether the final file matches. Readiness becomes true only when both bundles pass.
 * getBundleFile builds the same path the bundles were written to.
 */
package com.netease.biz_live.yunxin.live.anchor.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralefen.network.HttpClientNative
import com.bralefen.network.HttpError
import com.bralefen.network.HttpListener
import com.bralefen.utils.LivingLog
import com.bralefen.utils.SecurityUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

object BeautyRes {

    const val TAG = "BeautyRes"
    /**
     * Used as the hash of a missing file; it cannot match the hex MD5 strings, so a missing file
     * always leads to a download.
     */
    const val NO_FILE_MD5 = "no_file_md5"

    /**
     * 当前是否正在准备 FURender 资源
     */
    private val isPreparing = AtomicBoolean(false)

    /**
     * 资源是否已准备完成
     */
    private val _isPreparedLiveData = MutableLiveData(false)
    /**
     * Updated with postValue, so observers see changes on the main thread after the background
     * work finishes.
     */
    val isPreparedLiveData: LiveData<Boolean> = _isPreparedLiveData

    fun isPrepared(): Boolean {
        return _isPreparedLiveData.value ?: false
    }

    suspend fun prepareFuRender(context: Context) {
        // A call made while another is running returns at once without waiting and leaves
        // readiness unchanged.
        if (!isPreparing.compareAndSet(false, true)) return

        val bundleDir = File(context.filesDir, FU_RENDER_MODEL_PATH)
        // Creates FURender/model under filesDir on first use; an existing directory is left as is.
        bundleDir.mkdirs()
        // Both bundles download in parallel. coroutineScope still waits for the human job even
        // when face fails early. A preparation cancelled on the way is no longer under way.
        try { coroutineScope {
            val face = async { prepareBundle(bundleDir, faceBundle) }
            val human = async { prepareBundle(bundleDir,  humanBundle) }

            val faceResult = face.await()
            // A face failure makes readiness false whatever the human bundle returns: face false
            // and human true still posts false.
            if (!faceResult) {
                _isPreparedLiveData.postValue(false)
                human.await()
                isPreparing.compareAndSet(true, false)
                return@coroutineScope
            }
            val humanResult = human.await()
            // Reached only when face passed, so true here means both bundles verified.
            _isPreparedLiveData.postValue(humanResult)
            isPreparing.compareAndSet(true, false)
        } } finally {
            // Runs on normal exit, exception or cancellation, so a later call can start
            // preparation again.
            isPreparing.set(false)
        }
    }

    private suspend fun prepareBundle(parent: File, bundleInfo: FuBundleInfo): Boolean = suspendCancellableCoroutine { cont ->
        // 比较md5
        val file = File(parent, bundleInfo.fileName)
        // Hashes the whole file before deciding, so a partial or corrupt file from an earlier run
        // is treated like a missing one.
        val fileMd5 = if (file.exists()) SecurityUtils.encryptMD5(file) else NO_FILE_MD5
        LivingLog.d(TAG, "fileMd5:${fileMd5},realMd5:${bundleInfo.md5}")
        if (fileMd5 != bundleInfo.md5) {
            // md5不一致，需要删除重新下载
            file.delete()
            val req = FuDownRequest(
                url = bundleInfo.url,
                destFile = file,
                listener = object : HttpListener<File> {
                    override fun onResponse(response: File?) {
                        response?.also {
                            val downRes = SecurityUtils.encryptMD5(it)
                            LivingLog.d(TAG, "downloadMd5:${downRes},realMd5:${bundleInfo.md5}")
                            if (downRes == bundleInfo.md5) {
                                cont.resume(true)
                            } else {
                                cont.resume(false)
                            }
                        } ?: kotlin.run {
                            cont.resume(false)
                        }
                    }

                    override fun onFailure(error: HttpError?) {
                        cont.resume(false)
                    }
                }
            )
            // Only queues the request; the coroutine stays suspended until the listener resumes
            // it.
            HttpClientNative.addRequest(req)
        } else {
            // The file on disk already matches, so no network request is made.
            cont.resume(true)
        }
    }

    /**
     * Builds the path only; it does not check that the file exists or that preparation succeeded.
     */
    fun getBundleFile(context: Context, bundleName: String): File {
        val parent = File(context.filesDir, FU_RENDER_MODEL_PATH)
        return File(parent, bundleName)
    }


    //region 常量路径

    const val HUMAN_BUNDLE_NAME = "ai_human_processor.bundle"
    const val FACE_BUNDLE_NAME = "ai_face_processor.bundle"
    const val FU_RENDER_MODEL_PATH = "FURender/model"

    val faceBundle = FuBundleInfo(
        url = "https://cdn.example/furender/android_8.1.0/face_1/ai_face_processor.bundle",
        md5 = "a359b9228345d2ac608cf96312bc912a",
        fileName = FACE_BUNDLE_NAME
    )

    private val humanBundle = FuBundleInfo(
        url = "https://cdn.example/furender/android_8.1.0/ai_human_processor.bundle",
        md5 = "70776f9f5322e9db97fd08bcdd49165a",
        fileName = HUMAN_BUNDLE_NAME
    )

    //endregion

}
