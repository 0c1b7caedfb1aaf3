/*
 * Holds a notification's title, content, conversation type and time, plus spare database columns,
 * and can be passed through a Parcel. writeToParcel and the Parcel constructor handle the same
 * nine fields in the same order, so a change to one must be mirrored in the other.
 */
package com.bralefen.imchat.newVersion.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;

public class NotifyMessage implements Parcelable {
    public NotifyMessage() {
    }

    public int _id;//本地数据库使用
    public String selfId;

    public String title;//通知的标题
    public String content;//通知的内容
    public int conversationType;//会话类型
    public long mTime;
    @Column(column = "param1")
    public String param1;
    @Column(column = "param2")
    public String param2;
    @Column(column = "param5")
    public long param5;


    @Override
    public String toString() {
        // Appends content straight after the default object description with no separator between
        // them.
        return super.toString() + "Content = " + content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order differs from field declaration order; mTime goes third, and the constructor must
        // keep this sequence.
        dest.writeInt(this._id);
        dest.writeString(this.selfId);
        dest.writeLong(this.mTime);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.conversationType);
        dest.writeString(this.param1);
        dest.writeString(this.param2);
        dest.writeLong(this.param5);
    }

    /**
     * Must read in exactly the order writeToParcel wrote.
     */
    public NotifyMessage(Parcel in) {
        this._id = in.readInt();
        this.selfId = in.readString();
        this.mTime = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.conversationType = in.readInt();
        this.param1 = in.readString();
        this.param2 = in.readString();
        this.param5 = in.readLong();
    }

    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel source) {
            return new NotifyMessage(source);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };
}
