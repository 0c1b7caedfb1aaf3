// Part of the in-process stand-in for the NetEase NIM SDK (not served): a conversation of the
// recent list, following its latest message.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Reads each shown field from the message held in last; with none it gives null ids and text, time
 * 0, type undef and status success.
 */
final class LocalRecent implements RecentContact {
    final String contactId;
    final SessionTypeEnum sessionType;
    LocalMessage last;
    int unreadCount;

    LocalRecent(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return last == null ? null : last.uuid;
    }

    @Override
    public String getFromAccount() {
        return last == null ? null : last.fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last == null ? MsgTypeEnum.undef : last.msgType;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return last == null ? MsgStatusEnum.success : last.status;
    }

    @Override
    public String getContent() {
        return last == null ? null : last.content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return last == null ? null : last.attachment;
    }

    @Override
    public long getTime() {
        return last == null ? 0 : last.time;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }
}
