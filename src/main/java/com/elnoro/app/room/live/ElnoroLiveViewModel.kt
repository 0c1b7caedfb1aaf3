package com.elnoro.app.room.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralefen.kotlin.Failure
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.bralefen.user.UserUtils
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.FlyTextAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.control.ChatRoomControl
import com.elnoro.app.live.LiveEndActivity
import com.elnoro.baselibrary.utils.toast
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The host's room: creating it, starting the push and closing it.
 */
class ElnoroLiveViewModel : LiveBaseViewModel() {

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

    /**
     * Enters the room's chat room as its anchor: from then on its messages reach this model's
     * flows (chat, gifts, newcomers).
     */
    fun joinChatRoom() {
        val info = liveInfo ?: return
        viewModelScope.launch {
            ChatRoomControl.joinChatRoomSuspend(info.chatRoomId, myId, true, EnterChatRoomData(info.chatRoomId))
                .either({ createRoomFailureLiveData.value = Failure.ServerError() }, { ChatRoomControl.init(roomDelegate) })
        }
    }

    /**
     * Sends the host's chat line into the room's chat room; once the room has it, it shows in the
     * host's own chat as the room's lines do, and when it can't be sent a toast says so.
     */
    fun sendTextMsg(text: String) {
        val user = UserUtils.getUser()
        sendRoomMsg(TextWithRoleAttachment(true, text, user?.nickname ?: myId, user?.level ?: 1, user?.name.orEmpty(), uid = myId))
    }

    /**
     * Sends the host's fly message (paid for through /wallet/SendFlyScreen) into the room's chat
     * room; once the room has it, it flies across the host's own fly lane as the viewers' do.
     */
    fun sendFlyMsg(text: String) {
        val user = UserUtils.getUser()
        sendRoomMsg(FlyTextAttachment(user?.avatar, user?.nickname ?: myId, user?.level ?: 1, text, null, true,
            user?.charmlevel ?: 1, user?.charmname.orEmpty(), myId))
    }

    private fun sendRoomMsg(attachment: MsgAttachment) {
        val info = liveInfo ?: return
        val message = ChatRoomMessageBuilder.createChatRoomCustomMessage(info.chatRoomId, attachment)
        chatRoomService.sendMessage(message, false).setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                roomDelegate.onRecvRoomMsg(message)
            }

            override fun onFailed(code: Int) {
                toast("发送失败，请稍后重试")
            }

            override fun onException(exception: Throwable?) {
                toast("发送失败，请稍后重试")
            }
        })
    }

    fun closeRoom(reason: LiveEndActivity.StopLiveReason?) {
        val info = liveInfo ?: return
        ChatRoomControl.leaveChatRoom()
        ChatRoomControl.destroy()
        CloseRoomService.instance.run(CloseRoomParam(info.liveId)) { either ->
            either.either({
                closeRoomInfoLiveData.postValue(CloseRoomInfo(reason, null))
            }, {
                closeRoomInfoLiveData.postValue(CloseRoomInfo(reason, it))
            })
        }
    }
}
