package com.elnoro.app.room.audience.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant
import com.elnoro.app.room.audience.list.HourRankBaseBean
import com.elnoro.baselibrary.activity.BaseViewModel
import com.engine.utils.JSONUtils
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import kotlinx.coroutines.launch

/** The viewer's room page state: the room being watched, its chat rows, and whether it has ended. */
class AgoraAudienceViewModel : BaseViewModel() {
    val service = AudienceService()
    var currentBean: AgoraAudienceBean? = null
    /** The room the service is in. */
    val audienceBean: AgoraAudienceBean? get() = service.audienceBean
    val room = MutableLiveData<AgoraAudienceBean>()
    val chats = MutableLiveData<List<RoomChat>>(emptyList())
    val error = MutableLiveData<String>()
    val finished = MutableLiveData(false)
    var roomScope: AudienceRoomScope? = null
    /** When the viewer got into the room (ms). */
    var enteredAt = 0L

    /** Enters a live room (liveId) or a voice room (prid, with its password if it has one). */
    fun enter(liveId: String, prid: String, from: String?, password: String?) {
        viewModelScope.launch {
            val result = if (prid.isNotEmpty()) service.enterProom(prid, from, password) else service.enterLive(liveId, from)
            when (result) {
                is Either.Left -> error.value = result.a
                is Either.Right -> {
                    enteredAt = System.currentTimeMillis()
                    currentBean = result.b
                    room.value = result.b
                    if (!result.b.isProom) reportWatching(result.b)
                }
            }
        }
    }

    /** Reports the watching of the live room once a minute while the page lives. */
    private fun reportWatching(bean: AgoraAudienceBean) {
        val liveId = bean.live_id ?: return
        roomScope = AudienceRoomScope(liveId).apply {
            scope = viewModelScope
            launchLiveWatch(LiveWatchParams(bean.anchorId, liveId, bean.liveType))
        }
    }

    /** The anchor's hour rank of gift givers, with the viewer's own place. */
    fun getHourRankList(anchorId: String, onSuccess: (HourRankBaseBean) -> Unit, onFail: () -> Unit) {
        HourRankService.run(HourRankParams(anchorId)) { result ->
            result.either({ onFail() }, { onSuccess(it) })
        }
    }

    fun addChat(chat: RoomChat) {
        chats.value = chats.value.orEmpty() + chat
    }

    override fun onCleared() {
        service.listener = null
        service.stopSelf()
    }
}

class HourRankParams(anchorId: String) : Params() {
    init {
        map["anchorId"] = anchorId
    }
}

private object HourRankService : LiveServiceNetX<HourRankBaseBean, HourRankParams>(
    "https://${HttpConstant.HOST_LIVING}/live/hourRank",
    { JSONUtils.fromJson(it.toString(), HourRankBaseBean::class.java) },
    HourRankBaseBean::class.java
)
