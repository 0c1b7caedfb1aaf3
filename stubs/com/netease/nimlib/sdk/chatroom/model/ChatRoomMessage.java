// Stand-in for the NetEase NIM SDK (not served): a message of a chat room (live and call rooms).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}
