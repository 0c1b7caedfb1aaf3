package com.lidroid.xutils;

import android.os.Parcel;

/**
 * Stand-in for the base of the app's server beans under this package: the reply envelope's
 * errno, errmsg, consume and time, written to and read from a Parcel first by the subclasses.
 */
public class BaseBean {
    public int errno;
    public String errmsg;
    public long consume;
    public long time;

    public BaseBean() {
    }

    protected BaseBean(Parcel in) {
        errno = in.readInt();
        errmsg = in.readString();
        consume = in.readLong();
        time = in.readLong();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        dest.writeString(errmsg);
        dest.writeLong(consume);
        dest.writeLong(time);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "errno=" + errno + ", errmsg=" + errmsg;
    }
}
