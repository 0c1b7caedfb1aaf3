/*
 * Copies the cover and label names into the view model at once and takes the background either
 * from the response or from a coroutine that loads the default voice background. A failure shows a
 * toast only when it has a non-empty message.
 */
package com.elnoro.chat.room.live.prepare

import androidx.lifecycle.viewModelScope
import com.bralefen.LivingLog
import com.bralefen.bean.LinkPrepareBean
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.app.room.live.voice.VoiceBgService
import com.elnoro.baselibrary.utils.ToastExt
import kotlinx.coroutines.launch

/**
 * Fills the view model's cover, labels and backdropUrl from the prepare response.
 */
class PrepareListModelRequest(
    val viewModel: LivePrepareViewModel
): ModelRequestListener<LinkPrepareBean> {
    override fun onAsyncResponse(bean: LinkPrepareBean?) {
    }

    override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, bean: LinkPrepareBean?) {
        if (errmsg?.isNotEmpty() == true){
            ToastExt.show(errmsg)
        }
    }

    override fun onResponse(bean: LinkPrepareBean?) {
        // A missing cover becomes an empty string, so observers get a non-null value.
        val cover = bean?.cover_info?.lastCover ?: ""
        viewModel.cover.value = cover
        // Labels whose cname is null are dropped, and a missing list gives an empty list.
        viewModel.prepareList.value = bean?.tag_info?.list?.mapNotNull { it.cname } ?: emptyList()
        val bgUrl = bean?.audio_mode_info?.backdrop_url
        // 没有背景时使用默认语音背景
        if (bgUrl == null || bgUrl.isEmpty()){
            // The default is loaded in viewModelScope and set with postValue, so backdropUrl may
            // update after cover and the labels.
            viewModel.viewModelScope.launch {
                val defaultVoiceBg = VoiceBgService.getDefaultVoiceBg()
                LivingLog.d("LivePrepare","defaultVoiceBg:$defaultVoiceBg")
                viewModel.backdropUrl.postValue(defaultVoiceBg)
            }
        }else{
            viewModel.backdropUrl.value = bgUrl
        }

    }
}
