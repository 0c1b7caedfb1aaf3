package com.lidroid.xutils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The server's answer envelope that response beans extend: errno (0 is success), errmsg, the raw
 * data text, the server time, how long the server took (consume) and md5.
 */
public class BaseBean implements Parcelable, Serializable {
    public int errno;
    public String errmsg;
    public String data;
    public long time;
    public int consume;
    public String md5;

    public BaseBean() {
    }

    /**
     * Reads what writeToParcel wrote, in the same order; subclasses read their own fields after.
     */
    public BaseBean(Parcel in) {
        errno = in.readInt();
        errmsg = in.readString();
        data = in.readString();
        time = in.readLong();
        consume = in.readInt();
        md5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        dest.writeString(errmsg);
        dest.writeString(data);
        dest.writeLong(time);
        dest.writeInt(consume);
        dest.writeString(md5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel in) {
            return new BaseBean(in);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };
}
