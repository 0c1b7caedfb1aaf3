// Part of the in-process stand-in for the NetEase NIM SDK (not served): chat rooms. The signed-in
// account enters and leaves rooms and sends into the rooms it is in; what the other members or the
// app's server put into a room (deliver()) reaches the receive observers while the account is in it;
// the server puts an account out of a room (kickOut()), which its kick-out observers hear.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.LocalObservers;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LocalAuth;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.LocalChatRoomMessage;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LocalChatRoom implements ChatRoomService, ChatRoomServiceObserver {
    public static final LocalChatRoom INSTANCE = new LocalChatRoom();

    private final Set<String> entered = new CopyOnWriteArraySet<>();
    /** The messages the account sent, by room, as the room's other members get them. */
    private final java.util.Map<String, List<LocalChatRoomMessage>> sent = new java.util.concurrent.ConcurrentHashMap<>();
    private final LocalObservers<List<ChatRoomMessage>> receiveObservers = new LocalObservers<>();
    private final LocalObservers<ChatRoomStatusChangeData> statusObservers = new LocalObservers<>();
    private final LocalObservers<ChatRoomKickOutEvent> kickObservers = new LocalObservers<>();

    private LocalChatRoom() {
    }

    @Override
    public AbortableFuture<EnterChatRoomData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        if (LocalAuth.INSTANCE.getAccount() == null) return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        entered.add(data.getRoomId());
        statusObservers.notify(new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.LOGINED));
        return LocalFuture.success(data);
    }

    @Override
    public void exitChatRoom(String roomId) {
        if (entered.remove(roomId)) {
            statusObservers.notify(new ChatRoomStatusChangeData(roomId, StatusCode.UNLOGIN));
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        if (!entered.contains(message.getSessionId())) return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        ((LocalChatRoomMessage) message).sentBy(LocalAuth.INSTANCE.getAccount());
        sent.computeIfAbsent(message.getSessionId(), k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add((LocalChatRoomMessage) message);
        return LocalFuture.success(null);
    }

    /** What the account sent into the room, oldest first. */
    public List<LocalChatRoomMessage> sentTo(String roomId) {
        return sent.getOrDefault(roomId, Collections.emptyList());
    }

    /** The server side (another member, or the app's server) puts a message into a room. */
    public void deliver(LocalChatRoomMessage message) {
        if (entered.contains(message.getSessionId())) {
            receiveObservers.notify(Collections.singletonList(message.receivedCopy()));
        }
    }

    /** The server puts account out of the room: while it is the signed-in one and in the room, it leaves it. */
    public void kickOut(String roomId, String account) {
        if (account.equals(LocalAuth.INSTANCE.getAccount()) && entered.remove(roomId)) {
            kickObservers.notify(new ChatRoomKickOutEvent(roomId));
        }
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        kickObservers.register(observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        receiveObservers.register(observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        statusObservers.register(observer, register);
    }
}
