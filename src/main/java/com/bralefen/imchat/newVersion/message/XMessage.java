/*
 * Base type for chat messages, holding the header fields shared by every kind while subclasses
 * turn their own payload into a string and back through bindExtendData and generateExtendData,
 * which InnerDbMessage calls when storing and loading. Identity for equals and hashCode rests on
 * target, conversation type, id and time only. fromOriginMessage converts a MessageBean into the
 * matching subclass, fills sender, current user and statuses, and returns null for any bean type
 * it does not handle.
 */
package com.bralefen.imchat.newVersion.message;

import android.text.TextUtils;

import com.bralefen.imchat.bean.MessageBean;
import com.bralefen.imchat.newVersion.UserBase;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.FileUtilsLite;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class XMessage implements Serializable {

    public String msgId = "";
    public int type;//消息类型
    public int conversationType;//会话类型
    public String targetId = "";
    public UserBase sendUser;//消息发送人的ID和昵称
    public UserBase meUser;//我自己的ID、昵称和头像
    public long mTime;//消息时间
    public int readStatus;//消息读取状态
    public int sendStatus;//消息发送状态
    public String traceid;
    public String seqid;
    public boolean selfSend = true;

    /**
     * showTime and isAnchor are not written by InnerDbMessage, so they are lost after a database
     * round trip.
     */
    public boolean showTime;
    public boolean isAnchor = false;

    /**
     * Receives the exact string generateExtendData produced; InnerDbMessage skips the call when
     * that string is empty.
     */
    public abstract void bindExtendData(String data) throws JSONException;

    public abstract String generateExtendData() throws JSONException;

    /**
     * Content, statuses and users are ignored, so two messages with the same target, conversation
     * type, id and time are equal even if their payloads differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof XMessage) {
            XMessage other = (XMessage) obj;
            return this.targetId.equals(other.targetId)
                    && this.conversationType == other.conversationType
                    && this.msgId.equals(other.msgId)
                    && this.mTime == other.mTime;
        }
        return false;
    }

    /**
     * Uses the same four fields as equals, counting a null string as 0 and folding the high and
     * low 32 bits of mTime together.
     */
    @Override
    public int hashCode() {
        int result = targetId != null ? targetId.hashCode() : 0;
        result = 31 * result + conversationType;
        result = 31 * result + (msgId != null ? msgId.hashCode() : 0);
        result = 31 * result + (int) (mTime ^ (mTime >>> 32));
        return result;
    }

    /**
     * A null bean yields null, and so does any bean type outside 1, 3, 20, 21, 22 and 101.
     */
    public static XMessage fromOriginMessage(MessageBean bean, boolean selfSend) {
        if (bean == null) {
            return null;
        }
        XMessage message = null;
        // Bean types map to message types as 1 to text 0, 101 and 20 to text 5, 3 to image 1, and
        // 21 and 22 to text 6.
        switch (bean.getType()) {
            case 1:
                TextMessage txtMessage = new TextMessage();
                txtMessage.type = 0;
                txtMessage.content = bean.getContent();
                message = txtMessage;
                break;
            case 101:
            case 20:
                TextMessage smMessage = new TextMessage();
                smMessage.type = 5;
                smMessage.content = bean.getContent();
                message = smMessage;
                break;
            case 3:
                ImageMessage imageMessage = new ImageMessage();
                imageMessage.type = 1;
                // url1 is used only when it names an existing file; url2's original_url, if
                // present, then overrides it.
                if (FileUtilsLite.isFileExists(bean.getUrl1())) {
                    imageMessage.imageURL = bean.getUrl1();
                }
                if (!TextUtils.isEmpty(bean.getUrl2())) {
                    // Example: url2 {"original_url":"a","url":"b","width":100} gives imageURL "a",
                    // thumb "b", width 100, height 0; a parse failure keeps whatever was set
                    // before it and still returns the image.
                    try {
                        JSONObject jsonObject = new JSONObject(bean.getUrl2());
                        if (jsonObject.has("original_url")) {
                            imageMessage.imageURL = jsonObject.optString("original_url");
                        }
                        if (jsonObject.has("url")) {
                            imageMessage.thumb = jsonObject.optString("url");
                        }
                        if (jsonObject.has("width")) {
                            imageMessage.width = jsonObject.getInt("width");
                        }
                        if (jsonObject.has("height")) {
                            imageMessage.height = jsonObject.getInt("height");
                        }
                    } catch (JSONException e) {

                    }
                }
                message = imageMessage;
                break;
            case 21:
            case 22:
                TextMessage msMessage = new TextMessage();
                msMessage.type = 6;
                msMessage.content = bean.getContent();
                message = msMessage;
                break;
        }
        if (message == null) {
            return null;
        }
        // Every converted message gets conversation type 1, whatever the bean holds.
        message.conversationType = 1;
        message.selfSend = selfSend;
        message.isAnchor = bean.isAnchor();
        message.traceid = bean.getTraceid();
        message.targetId = bean.getUid();
        message.seqid = bean.getSeqid();
        message.mTime = bean.getDate();
        message.sendUser = new UserBase();
        message.meUser = new UserBase();
        // The bean's id becomes a string id, e.g. 12 becomes "12".
        message.msgId = String.valueOf(bean.getId());
        message.meUser.setUser_id(UserUtilsLite.getUserId());
        message.meUser.setAvatar(UserUtilsLite.getUserAvatar());
        message.meUser.setNick_name(UserUtilsLite.getUserNickname());
        message.meUser.user_type = String.valueOf(UserUtilsLite.getVerifiedType());
        // sendUser comes from the bean's uid even for self-sent messages, the same uid also used
        // as targetId.
        message.sendUser.setUser_id(bean.getUid());
        message.sendUser.setAvatar(bean.getAvatar());
        message.sendUser.setNick_name(bean.getUsername());
        message.sendUser.user_type = bean.getVerifiedtype();
        // Self-sent messages count as read; bean status 0 maps to 0, 1 to 1, and any other value,
        // e.g. 5, to 2.
        if (selfSend) {
            message.readStatus = 1;
            if (bean.getStatus() == 0) {
                message.sendStatus = 0;
            } else if (bean.getStatus() == 1) {
                message.sendStatus = 1;
            } else {
                message.sendStatus = 2;
            }
        } else {
            // Received messages always count as sent, and readStatus follows the bean's read flag
            // as 1 or 0.
            message.sendStatus = 1;
            if (bean.isRead()) {
                message.readStatus = 1;
            } else {
                message.readStatus = 0;
            }
        }
        return message;
    }

    @Override
    public String toString() {
        // Reports only type and conversationType, leaving id, time and payload out.
        return "XMessage{" +
                ", type=" + type +
                ", conversationType=" + conversationType +
                '}';
    }
}
