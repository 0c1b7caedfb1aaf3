// Stand-in for the NetEase NIM SDK (not served): makes the messages the app sends or keeps locally.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.text);
        message.content = text;
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.custom);
        message.attachment = attachment;
        return message;
    }

    /** A voice message of the recorded file; duration in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.audio);
        AudioAttachment attachment = new AudioAttachment();
        attachment.setPath(file.getPath());
        attachment.setDuration(duration);
        message.attachment = attachment;
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new LocalMessage(sessionId, sessionType, MsgTypeEnum.tip);
    }

    /** An anchor for history queries: nothing is stored; a time of 0 means "from the newest". */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.undef);
        message.time = time;
        return message;
    }
}
