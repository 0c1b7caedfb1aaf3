/*
 * Holds an id, a mystery_id and a mystery_online flag and carries all three through a Parcel, with
 * the flag packed into one byte.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NobleBean implements Parcelable {

    public String id;

    public String mystery_id;

    public boolean mystery_online;

    public NobleBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.mystery_id);
        // The boolean goes out as byte 1 or 0; the Parcel constructor treats any nonzero byte as
        // true, so 1 round-trips to true and 0 to false.
        dest.writeByte(this.mystery_online ? (byte) 1 : (byte) 0);
    }

    public NobleBean(Parcel in) {
        this.id = in.readString();
        this.mystery_id = in.readString();
        this.mystery_online = in.readByte() != 0;
    }

    public static final Creator<NobleBean> CREATOR = new Creator<NobleBean>() {
        @Override
        public NobleBean createFromParcel(Parcel source) {
            return new NobleBean(source);
        }

        @Override
        public NobleBean[] newArray(int size) {
            return new NobleBean[size];
        }
    };
}
