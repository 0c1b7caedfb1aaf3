package com.elnoro.app.room.audience.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.kotlin.Either
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import kotlinx.coroutines.launch

/** The viewer's room page state: the room being watched, its chat rows, and whether it has ended. */
class AgoraAudienceViewModel : ViewModel() {
    val service = AudienceService()
    var currentBean: AgoraAudienceBean? = null
    val room = MutableLiveData<AgoraAudienceBean>()
    val chats = MutableLiveData<List<RoomChat>>(emptyList())
    val error = MutableLiveData<String>()
    val finished = MutableLiveData(false)

    /** Enters a live room (liveId) or a voice room (prid, with its password if it has one). */
    fun enter(liveId: String, prid: String, from: String?, password: String?) {
        viewModelScope.launch {
            val result = if (prid.isNotEmpty()) service.enterProom(prid, from, password) else service.enterLive(liveId, from)
            when (result) {
                is Either.Left -> error.value = result.a
                is Either.Right -> {
                    currentBean = result.b
                    room.value = result.b
                }
            }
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
