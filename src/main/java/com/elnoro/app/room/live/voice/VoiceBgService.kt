package com.elnoro.app.room.live.voice

import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.lidroid.xutils.BaseBean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The voice rooms' backgrounds.
 */
object VoiceBgService {

    class VoiceBgs : BaseBean() {
        var url: String? = null
        var list: List<String>? = null
    }

    private suspend fun request(path: String): VoiceBgs? = suspendCancellableCoroutine { continuation ->
        HttpClient.addRequest(ModelRequest<VoiceBgs>(0, "https://${HttpConstant.HOST_LIVING}$path",
            object : ModelRequestListener<VoiceBgs> {
                override fun onAsyncResponse(bean: VoiceBgs?) {
                }

                override fun onResponse(bean: VoiceBgs?) {
                    if (continuation.isActive) continuation.resume(bean)
                }

                override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, bean: VoiceBgs?) {
                    if (continuation.isActive) continuation.resume(null)
                }
            }))
    }

    /**
     * The background a voice room shows when its host has chosen none; null when it can't be had.
     */
    suspend fun getDefaultVoiceBg(): String? = request("/live/voiceBg/default")?.url

    /**
     * The backgrounds a host may pick from; null when they can't be had.
     */
    suspend fun getVoiceBgList(): List<String>? = request("/live/voiceBg/list")?.list
}
