package com.elnoro.chat.roomlive.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralefen.kotlin.Either
import com.elnoro.chat.roomlive.LinkInfo
import com.netease.biz_live.yunxin.live.anchor.ui.BeautyRes
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The anchor video page's state: whether the beauty models are ready ([viewState]), the mirror
 * mode ([renderState]), the link the anchor is in, the scenes the stream switches between and
 * the link events; it renews the link channel's RTC token.
 */
class LiveVideoViewModel(application: Application) : AndroidViewModel(application) {
    /** The beauty models; the engine starts once they are prepared. */
    val renderer = BeautyRes
    val viewState = MutableLiveData(BeautyResState.PREPARING)
    val mirrorModeData = MutableLiveData(VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED)
    val renderState: LiveData<VideoEncoderConfiguration.MIRROR_MODE_TYPE> get() = mirrorModeData
    var linkInfo: LinkInfo? = null
    val liveScenes = MutableSharedFlow<LiveScene>(extraBufferCapacity = 8)
    val rtcEvents = MutableSharedFlow<RtcEvent>(extraBufferCapacity = 8)

    init {
        viewModelScope.launch(Dispatchers.IO) { BeautyRes.prepareFuRender(application) }
    }

    /** The beauty models' prepared flag: the page's state follows it, each state once. */
    fun onFlagChanged(prepared: Boolean?) {
        val state = if (prepared == true) BeautyResState.PREPARED else BeautyResState.PREPARING
        if (viewState.value != state) viewState.value = state
    }

    fun currentMirrorMode(): VideoEncoderConfiguration.MIRROR_MODE_TYPE =
        mirrorModeData.value ?: VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED

    /** A new token for the current link's channel; null without a link or when the server refuses. */
    suspend fun reNewToken(): String? {
        val channel = linkInfo?.channel ?: return null
        return suspendCancellableCoroutine { cont ->
            ReNewTokenService.run(ReNewTokenParam(channel)) {
                cont.resume(if (it is Either.Right) it.b.token.takeIf { token -> token.isNotEmpty() } else null)
            }
        }
    }
}
