package com.elnoro.app.room.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.kotlin.Failure
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.live.LiveEndActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The host's room: creating it, starting the push and closing it.
 */
class ElnoroLiveViewModel : ViewModel() {

    var liveInfo: ElnoroLiveInfo? = null

    /** The PK invitations this host sends. */
    val pkInviteControl by lazy { PkInviteControl(UserUtilsLite.getUserId()) }

    val createRoomInfoLiveData = MutableLiveData<CreateRoomInfo>()

    val createRoomFailureLiveData = MutableLiveData<Failure>()

    val closeRoomInfoLiveData = MutableLiveData<CloseRoomInfo>()

    fun createRoom(title: String, cover: String?, category: String?, city: String?, type: LiveType) {
        viewModelScope.launch {
            createRoom(CreateRoomParam(title, cover, category, city, type)).either({
                createRoomFailureLiveData.value = it
            }, { roomInfo ->
                val info = ElnoroLiveInfo.of(roomInfo)
                if (info == null) {
                    createRoomFailureLiveData.value = CreateRoomFailure.InvalidateRoomInfoFailure
                } else {
                    liveInfo = info
                    createRoomInfoLiveData.value = CreateRoomInfo(type.ordinal, roomInfo.pushUrl, roomInfo)
                }
            })
        }
    }

    /**
     * Tells the server the room's stream is pushing; false when it refuses.
     */
    suspend fun pushStart(): Boolean {
        val info = liveInfo ?: return false
        return suspendCancellableCoroutine {
            PushStartService.instance.run(PushStartParam(info.liveId, info.sn), PushStartResultHandler(it))
        }
    }

    fun closeRoom(reason: LiveEndActivity.StopLiveReason?) {
        val info = liveInfo ?: return
        CloseRoomService.instance.run(CloseRoomParam(info.liveId)) { either ->
            either.either({
                closeRoomInfoLiveData.postValue(CloseRoomInfo(reason, null))
            }, {
                closeRoomInfoLiveData.postValue(CloseRoomInfo(reason, it))
            })
        }
    }
}
