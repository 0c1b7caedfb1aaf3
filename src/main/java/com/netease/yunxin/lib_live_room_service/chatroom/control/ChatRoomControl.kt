/*
 * Keeps one global chat room id and one registered delegate. joinChatRoomSuspend enters the room
 * through the IM chat room service and records the id only on success. init registers the delegate
 * with LiveRoomService and starts observing incoming room messages. The receiver keeps messages
 * whose session id matches the current room, and dispatch hands those to every LiveRoomService
 * delegate. leaveChatRoom exits the room and clears the id; destroy stops observing and removes
 * the delegate.
 */
package com.netease.yunxin.lib_live_room_service.chatroom.control

import com.bralefen.kotlin.Either
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.yunxin.lib_live_room_service.LiveRoomService
import com.netease.yunxin.lib_live_room_service.chatroom.GiftAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import com.netease.yunxin.lib_live_room_service.delegate.LiveRoomDelegate
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The one chat room of a live room (or call) the user is in: entering and leaving it, and handing
 * its messages to the delegates of LiveRoomService.
 */
object ChatRoomControl {

    /**
     * Set only by a successful join and cleared by leaveChatRoom; the receiver compares each
     * message's session id with it.
     */
    private var roomId: String? = null

    private var delegate: LiveRoomDelegate? = null

    private val receiver = Observer<List<ChatRoomMessage>> { list ->
        list.filter { it.sessionId == roomId }.forEach { dispatch(it) }
    }

    /**
     * Enters the chat room; Right with the room's data, or Left with the IM's failure code.
     */
    suspend fun joinChatRoomSuspend(roomId: String, userId: String, isAnchor: Boolean, data: EnterChatRoomData): Either<Int, EnterChatRoomData> =
        suspendCancellableCoroutine { cont ->
            NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(data, 1)
                .setCallback(object : RequestCallback<EnterChatRoomData> {
                    override fun onSuccess(param: EnterChatRoomData?) {
                        // The id is recorded only here, so a failed join leaves the previous
                        // room's id in place.
                        this@ChatRoomControl.roomId = roomId
                        // Falls back to the request data when the SDK returns null.
                        if (cont.isActive) cont.resume(Either.Right(param ?: data))
                    }

                    override fun onFailed(code: Int) {
                        if (cont.isActive) cont.resume(Either.Left(code))
                    }

                    override fun onException(exception: Throwable?) {
                        // An exception is reported as code -1, alongside the SDK's own failure
                        // codes.
                        if (cont.isActive) cont.resume(Either.Left(-1))
                    }
                })
        }

    /** From now on the room's messages reach [delegate]. */
    fun init(delegate: LiveRoomDelegate) {
        // Removing the previous delegate first means a second init leaves only one of this
        // object's delegates registered.
        this.delegate?.let { LiveRoomService.sharedInstance().removeDelegate(it) }
        this.delegate = delegate
        LiveRoomService.sharedInstance().addDelegate(delegate)
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(receiver, true)
    }

    fun leaveChatRoom() {
        // Exits only when a room was joined; the id is cleared either way, so later messages no
        // longer match the filter.
        roomId?.let { NIMClient.getService(ChatRoomService::class.java).exitChatRoom(it) }
        roomId = null
    }

    /** The room's messages reach no delegate any more. */
    fun destroy() {
        // Once this stops, no delegate gets room messages from here, including delegates added to
        // LiveRoomService directly.
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(receiver, false)
        delegate?.let { LiveRoomService.sharedInstance().removeDelegate(it) }
        delegate = null
    }

    private fun dispatch(message: ChatRoomMessage) {
        val attachment = message.attachment
        // Each delegate first gets a gift or text callback when the attachment matches, then the
        // raw message for every kind. The text sender's name falls back from the attachment's name
        // to the sender account, then to an empty string.
        LiveRoomService.sharedInstance().delegates.forEach { d ->
            when (attachment) {
                is GiftAttachment -> d.onRecvGift(attachment)
                is TextWithRoleAttachment -> d.onRecvRoomMsg(attachment.elnoroName ?: message.fromAccount ?: "", attachment)
            }
            d.onRecvRoomMsg(message)
        }
    }
}
