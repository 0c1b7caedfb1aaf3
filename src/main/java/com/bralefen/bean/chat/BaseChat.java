/*
 * Holds the fields shared by every chat message and copies them to and from an Android Parcel.
 * Subclasses fill their own fields through parseExtends, and their parcel constructors call
 * BaseChat(Parcel) first, so the base fields always sit at the front of the parcel.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public abstract class BaseChat implements Parcelable, Comparable<BaseChat> {
    // 时间同步相关
    public long server_expire_offset;
    public long server_sent_time;

    //msg包
    public int action;
    public int type;
    public long time;
    public String roomId;

    public int errno;
    public String errmsg;
    public int memberCount;

    public String text;
    public String sync;

    public long version;

    public long _id;
    public long prasetime;
    public long eventtime;

    public BaseChat() {
    }

    /**
     * Subclasses report through the return value whether main held a usable message.
     */
    public abstract boolean parseExtends(int qid, JSONObject main);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.action);
        dest.writeInt(this.type);
        dest.writeLong(this.time);
        dest.writeString(this.roomId);
        dest.writeInt(this.errno);
        dest.writeString(this.errmsg);
        dest.writeInt(this.memberCount);
        dest.writeString(this.text);
        dest.writeString(this.sync);
        dest.writeLong(this.version);
        dest.writeLong(this._id);
        dest.writeLong(this.prasetime);
        dest.writeLong(this.eventtime);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    public BaseChat(Parcel in) {
        this.action = in.readInt();
        this.type = in.readInt();
        this.time = in.readLong();
        this.roomId = in.readString();
        this.errno = in.readInt();
        this.errmsg = in.readString();
        this.memberCount = in.readInt();
        this.text = in.readString();
        this.sync = in.readString();
        this.version = in.readLong();
        this._id = in.readLong();
        this.prasetime = in.readLong();
        this.eventtime = in.readLong();
    }

    @Override
    public int compareTo(@NonNull BaseChat another) {
        // Every pair compares as equal, whatever its fields.
        return 0;
    }

}
