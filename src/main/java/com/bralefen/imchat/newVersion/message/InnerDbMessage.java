/*
 * Flattens an XMessage into plain string and number columns for a local database, and rebuilds a
 * message from them. saveMessageInfo copies the header fields, packs traceid and seqid into the
 * msgInfo JSON and the sender into the sendUserInfo JSON, and asks the subclass for its payload as
 * msgData. bindMessageInfo reverses this into a message object that the caller has already created
 * as the subclass matching type. getTableName spreads rows over one table per conversation type
 * and target. The Parcelable methods copy every column in one fixed order that writer and reader
 * must share.
 */
package com.bralefen.imchat.newVersion.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.db.base.DbTableListener;
import com.bralefen.imchat.newVersion.UserBase;
import com.bralefen.user.UserUtilsLite;
import com.lidroid.xutils.db.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerDbMessage implements Parcelable, DbTableListener {
    public InnerDbMessage() {
    }

    public String _id; //本地数据库使用
    public String selfId;

    public int type;//消息类型
    public int cType;//会话类型
    public String msgData;
    public String msgInfo;
    public String sendUserInfo;
    public String targetId = "";
    public int sendStatus;
    public int readStatus;
    public long mTime;
    public boolean selfSend = true;

    @Column(column = "param1")
    public String param1;
    @Column(column = "param2")
    public String param2;
    @Column(column = "param3")
    public String param3;
    @Column(column = "param4")
    public int param4;
    @Column(column = "param5")
    public long param5;

    /**
     * Example: conferenceType 1 and targetId "abc" give "chat_1_abc", so each conversation type
     * and target pair gets its own table.
     */
    public static String name(int conferenceType, String targetId) {
        return "chat_" + conferenceType + "_" + targetId;
    }

    /**
     * The caller must pass a message of the subclass matching type, because msgData is parsed by
     * that subclass's own bindExtendData.
     */
    public void bindMessageInfo(XMessage message) throws JSONException {
        message.msgId = _id;
        message.type = type;
        message.conversationType = cType;
        message.mTime = mTime;
        message.selfSend = selfSend;
        message.readStatus = readStatus;
        message.sendStatus = sendStatus;
        message.targetId = targetId;
        // msgInfo is parsed unconditionally, so it must hold JSON; saveMessageInfo always writes
        // at least an empty object.
        JSONObject msgJson = new JSONObject(msgInfo);
        // Absent keys leave the message's existing traceid and seqid untouched.
        if (msgJson.has("traceid")) {
            message.traceid = msgJson.getString("traceid");
        }
        if (msgJson.has("seqid")) {
            message.seqid = msgJson.getString("seqid");
        }
        // An empty or null payload skips binding and leaves the subclass fields at their defaults;
        // SheetMessage always stores an empty payload, so it lands here.
        if (!TextUtils.isEmpty(msgData)) {
            message.bindExtendData(msgData);
        }
        // Without stored sender JSON the message keeps whatever sendUser it already had.
        if (!TextUtils.isEmpty(sendUserInfo)) {
            JSONObject userJson = new JSONObject(sendUserInfo);
            message.sendUser = new UserBase();
            if (userJson.has("sendUserId")) {
                message.sendUser.setUser_id(userJson.getString("sendUserId"));
            }
            if (userJson.has("sendUserName")) {
                message.sendUser.setNick_name(userJson.getString("sendUserName"));
            }
            if (userJson.has("sendUserAvatar")) {
                message.sendUser.setAvatar(userJson.getString("sendUserAvatar"));
            }
        }
        // meUser is never stored; it is rebuilt from the currently logged-in user on every bind.
        message.meUser = new UserBase();
        message.meUser.setUser_id(UserUtilsLite.getUserId());
        message.meUser.setAvatar(UserUtilsLite.getUserAvatar());
        message.meUser.setNick_name(UserUtilsLite.getUserNickname());
        message.meUser.user_type = String.valueOf(UserUtilsLite.getVerifiedType());
    }

    public void saveMessageInfo(XMessage message) throws JSONException {
        // The id joins origin and time, e.g. a self-sent message with mTime 1000 gets
        // "client_1000"; two messages from the same side with equal mTime share one id.
        String preTag = message.selfSend ? "client_" : "server_";
        _id = preTag + message.mTime;
        // selfId records the user at save time; bindMessageInfo does not read it back.
        selfId = UserUtilsLite.getUserId();
        type = message.type;
        cType = message.conversationType;
        mTime = message.mTime;
        selfSend = message.selfSend;
        readStatus = message.readStatus;
        sendStatus = message.sendStatus;
        targetId = message.targetId;
        JSONObject infoJson = new JSONObject();
        // org.json drops a key whose value is null, so a null traceid or seqid is simply absent
        // and skipped by the has checks on bind.
        infoJson.put("traceid", message.traceid);
        infoJson.put("seqid", message.seqid);
        msgInfo = infoJson.toString();
        // With no sendUser the previous sendUserInfo value stays in place rather than being
        // cleared.
        if (message.sendUser != null) {
            JSONObject userJson = new JSONObject();
            userJson.put("sendUserId", message.sendUser.getUser_id());
            userJson.put("sendUserName", message.sendUser.getNick_name());
            userJson.put("sendUserAvatar", message.sendUser.getAvatar());
            sendUserInfo = userJson.toString();
        }
        // Computed last, so if the subclass throws JSONException all earlier fields have already
        // been overwritten.
        msgData = message.generateExtendData();
    }

    @Override
    public String getTableName() {
        // cType and targetId must be set, e.g. by saveMessageInfo, before the database layer asks
        // for the table.
        return name(cType, targetId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; adding a column means adding
        // it at the same position in both.
        dest.writeString(_id);
        dest.writeString(selfId);
        dest.writeInt(type);
        dest.writeInt(cType);
        dest.writeString(msgData);
        dest.writeString(msgInfo);
        dest.writeString(sendUserInfo);
        dest.writeString(targetId);
        dest.writeInt(sendStatus);
        dest.writeInt(readStatus);
        dest.writeLong(mTime);
        // The boolean travels as a byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(selfSend ? (byte) 1 : (byte) 0);
        dest.writeString(param1);
        dest.writeString(param2);
        dest.writeString(param3);
        dest.writeInt(param4);
        dest.writeLong(param5);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    public InnerDbMessage(Parcel in) {
        this._id = in.readString();
        this.selfId = in.readString();
        this.type = in.readInt();
        this.cType = in.readInt();
        this.msgData = in.readString();
        this.msgInfo = in.readString();
        this.sendUserInfo = in.readString();
        this.targetId = in.readString();
        this.sendStatus = in.readInt();
        this.readStatus = in.readInt();
        this.mTime = in.readLong();
        this.selfSend = in.readByte() != 0;
        this.param1 = in.readString();
        this.param2 = in.readString();
        this.param3 = in.readString();
        this.param4 = in.readInt();
        this.param5 = in.readLong();
    }

    public static final Creator<InnerDbMessage> CREATOR = new Creator<InnerDbMessage>() {
        @Override
        public InnerDbMessage createFromParcel(Parcel source) {
            return new InnerDbMessage(source);
        }

        @Override
        public InnerDbMessage[] newArray(int size) {
            return new InnerDbMessage[size];
        }
    };
}
