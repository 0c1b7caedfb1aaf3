// Part of the in-process stand-in for the NetEase NIM SDK (not served): the stored form of a chat-room message.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class LocalChatRoomMessage extends LocalMessage implements ChatRoomMessage {
    public LocalChatRoomMessage(String roomId, MsgTypeEnum msgType) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType);
    }

    /** Marks the message sent by from, now. */
    public void sentBy(String from) {
        fromAccount = from;
        direct = MsgDirectionEnum.Out;
        status = MsgStatusEnum.success;
        time = System.currentTimeMillis();
    }

    /** The copy another member gets, its custom attachment rebuilt by the registered parser. */
    public LocalChatRoomMessage receivedCopy() {
        LocalChatRoomMessage copy = new LocalChatRoomMessage(sessionId, msgType);
        LocalMessage r = received(sessionId);
        copy.uuid = r.uuid;
        copy.fromAccount = r.fromAccount;
        copy.direct = r.direct;
        copy.status = r.status;
        copy.content = r.content;
        copy.attachment = LocalIm.INSTANCE.parseReceived(r.msgType, r.attachment);
        copy.time = r.time;
        copy.remoteExtension = r.remoteExtension;
        return copy;
    }
}
