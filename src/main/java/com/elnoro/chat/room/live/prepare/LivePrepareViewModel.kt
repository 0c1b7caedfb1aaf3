/*
 * Holds the prepare state as LiveData plus a StateFlow for the live type, and queues room requests
 * on the shared HttpClient. prepareList hands this view model to PrepareListModelRequest, which
 * writes the cover, labels and backdropUrl back into these fields. updateRoomInfo and
 * getProomAudiences return results only through the callbacks the caller passes, not through these
 * fields.
 */
package com.elnoro.chat.room.live.prepare

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.Request.ModelRequest
import com.lidroid.xutils.BaseBean
import com.bralefen.bean.LinkPrepareBean
import com.elnoro.app.room.live.LiveType
import com.elnoro.app.mine.entity.AudiencesEntity
import kotlinx.coroutines.flow.MutableStateFlow

class LivePrepareViewModel(app: Application): AndroidViewModel(app){

    val cover = MutableLiveData<String>()
    val backdropUrl = MutableLiveData<String>()
    val prepareList = MutableLiveData<List<String>>()
    val tipMessage = MutableLiveData<String>()
    // 显示的位置和选中的直播标签
    val addressText = MutableLiveData("")
    val selectedLabel = MutableLiveData<String>()

    // 当前直播类型
    val liveType = MutableStateFlow(LiveType.VIDEO)

    fun updateRoomInfo(
        prid:String,
        name:String? = null,
        cover:String? = null,
        bgImg:String? = null,
        extra:String? = null,
        helpTitle: String? = null,
        helpContent: String? = null,
        type: Int?=0, // 0 name  1 cover 2 bgImg 3 help 4 notice 5 lock 6 unlock
        success:(BaseBean)->Unit = {},
        error:(String)->Unit = {},

    ){
        var url = ""
        // Types 0 to 6 each pick their own endpoint, and null or any other value, such as 7, falls
        // back to the general updateRoomInfo URL.
        when(type){
            0-> url = HttpConstant.VoiceRoom.updateName
            1-> url = HttpConstant.VoiceRoom.updateCover
            2-> url = HttpConstant.VoiceRoom.updateBackground
            3-> url = HttpConstant.VoiceRoom.updateHelp
            4-> url = HttpConstant.VoiceRoom.updateNotice
            5-> url = HttpConstant.VoiceRoom.updateProomLock
            6-> url = HttpConstant.VoiceRoom.updateProomUnlock
            else -> url = HttpConstant.VoiceRoom.updateRoomInfo
        }
        val request = ModelRequest<BaseBean>(1, url,
            UpdateRoomInfoModelRequest(success,error))
        request.addPostParameter("prid", prid)
        // A field is posted only when type names it: type 1 with a non-empty cover adds cover, and
        // a name passed in the same call is ignored. An empty name, cover or bgImg is skipped, so
        // that request carries only prid.
        if (name?.isNotEmpty()==true && type == 0){
            request.addPostParameter("prname", name)
        }
        if (cover?.isNotEmpty()==true && type == 1){
            request.addPostParameter("cover", cover)
        }
        if (bgImg?.isNotEmpty()==true && type == 2){
            request.addPostParameter("bg_img", bgImg)
        }
        // The help fields only need to be non-null, so with type 3 an empty title or content is
        // still sent.
        if (helpTitle!=null && type==3){
            request.addPostParameter("help_title", helpTitle)
        }
        if (helpContent!=null && type==3){
            request.addPostParameter("help_content", helpContent)
        }

        // For types 4 to 6 and the fallback, no branch above matches, so only prid is posted.
        HttpClient.addRequest(request)

    }

    /**
     * Asks for the host's last cover, the room labels and the voice background.
     */
    fun prepareList() {
        // The listener writes the response straight into this view model's fields instead of using
        // callbacks.
        HttpClient.addRequest(ModelRequest<LinkPrepareBean>(0, HttpConstant.LIVE.prepare, PrepareListModelRequest(this)))
    }

    /** The viewers of the voice room [prid], [num] from [offset]. */
    fun getProomAudiences(prid: String, offset: Int, num: Int, success: (AudiencesEntity) -> Unit, fail: (Int) -> Unit) {
        // The URL is built inline from HOST_LIVING over https, and paging is sent as offset and
        // num query parameters, e.g. offset 20 and num 20 for the second page of twenty.
        val request = ModelRequest<AudiencesEntity>(0, "https://${HttpConstant.HOST_LIVING}/PublicRoom/VoiceRoom/audiences",
            GetProomAudiencesModelRequest(success, fail))
        request.addGetParameter("prid", prid)
        request.addGetParameter("offset", offset.toString())
        request.addGetParameter("num", num.toString())
        HttpClient.addRequest(request)
    }

    companion object
}
