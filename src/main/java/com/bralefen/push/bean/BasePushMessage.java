/*
 * Base for the push message beans: it holds the header fields the messages share, derives a
 * notification id and tag from the trace id in parse, and defines the Parcel layout. Each subclass
 * extends that layout by calling super first when writing and reading. Subclasses call the base
 * parse before reading their own keys.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BasePushMessage implements Parcelable {

    public int _id;
    public int mType;
    public String mTraceid;
    public String mText;
    public long mTime;
    public String mTitle;
    public int mnID;
    /**
     * isRead treats only 1 as read, so 0 (the default) and any other value count as unread.
     */
    public int read = 0;
    public int del = 0;
    public String selfId;
    public String sendUserId;
    public String receiverId;
    public String tag;
    public String batchid;


    public boolean isRead(){
        return read == 1;
    }

    /**
     * Needs mTraceid set before the call, since mnID is its hashCode, and PushBean.parse copies it
     * in first. For trace id "a", mnID is 97 and tag is "97". No JSON keys are read here.
     */
    public void parse(JSONObject j) {
        if(j == null) {
            return;
        }
        mnID = mTraceid.hashCode();
        tag = String.valueOf(mnID);
    }
    public BasePushMessage(){
    }

    /**
     * Empty hook that subclasses keeping JSON strings override to rebuild their object fields from
     * those strings.
     */
    public void convert() {}

    @Override
    public String toString() {
        return "BasePushMessage{" +
                "_id=" + _id +
                ", mType=" + mType +
                ", mTraceid='" + mTraceid + '\'' +
                ", mText='" + mText + '\'' +
                ", mTime=" + mTime +
                ", mTitle='" + mTitle + '\'' +
                ", mnID=" + mnID +
                ", read=" + read +
                ", del=" + del +
                ", selfId='" + selfId + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fourteen values in a fixed order; the Parcel constructor reads the same order and subclasses
     * append after it, so any change here shifts every subclass layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeInt(this.mType);
        dest.writeString(this.mTraceid);
        dest.writeString(this.mText);
        dest.writeLong(this.mTime);
        dest.writeString(this.mTitle);
        dest.writeInt(this.mnID);
        dest.writeInt(this.read);
        dest.writeInt(this.del);
        dest.writeString(this.selfId);
        dest.writeString(this.sendUserId);
        dest.writeString(this.receiverId);
        dest.writeString(this.tag);
        dest.writeString(this.batchid);
    }

    public BasePushMessage(Parcel in) {
        this._id = in.readInt();
        this.mType = in.readInt();
        this.mTraceid = in.readString();
        this.mText = in.readString();
        this.mTime = in.readLong();
        this.mTitle = in.readString();
        this.mnID = in.readInt();
        this.read = in.readInt();
        this.del = in.readInt();
        this.selfId = in.readString();
        this.sendUserId = in.readString();
        this.receiverId = in.readString();
        this.tag = in.readString();
        this.batchid = in.readString();
    }

    public static final Parcelable.Creator<BasePushMessage> CREATOR = new Parcelable.Creator<BasePushMessage>() {
        @Override
        public BasePushMessage createFromParcel(Parcel source) {
            return new BasePushMessage(source);
        }

        @Override
        public BasePushMessage[] newArray(int size) {
            return new BasePushMessage[size];
        }
    };
}
