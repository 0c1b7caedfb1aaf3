/*
 * Represents one blacklist row: a blocked uid owned by hostUserId, with _id as the local row id.
 * Equality and hashing use only uid and hostUserId. This lets BlackManager match entries built
 * from server data, whose _id stays 0, against rows loaded from the database.
 */
package com.bralefen.blacklist;

import android.os.Parcel;
import android.os.Parcelable;

public class BlackBean implements Parcelable {
    public int _id;
    public String uid;
    public String hostUserId;

    public BlackBean(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BlackBean blackBean = (BlackBean) o;
        // Two null hostUserIds count as equal, and so do two null uids; _id is ignored, so the
        // same pair stored under different row ids still matches.
        if (hostUserId != null ? !hostUserId.equals(blackBean.hostUserId) : blackBean.hostUserId != null) {
            return false;
        }
        return uid != null ? uid.equals(blackBean.uid) : blackBean.uid == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal beans share a hash code; a null field
        // contributes 0.
        int result = hostUserId != null ? hostUserId.hashCode() : 0;
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        return "BlackBean{" +
                "_id=" + _id +
                ", uid='" + uid + '\'' +
                ", hostUserId='" + hostUserId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is _id, uid, hostUserId, mirrored by the Parcel constructor.
        dest.writeInt(this._id);
        dest.writeString(this.uid);
        dest.writeString(this.hostUserId);
    }

    public BlackBean() {
    }

    public BlackBean(Parcel in) {
        this._id = in.readInt();
        this.uid = in.readString();
        this.hostUserId = in.readString();
    }

    public static final Parcelable.Creator<BlackBean> CREATOR = new Parcelable.Creator<BlackBean>() {
        @Override
        public BlackBean createFromParcel(Parcel source) {
            return new BlackBean(source);
        }

        @Override
        public BlackBean[] newArray(int size) {
            return new BlackBean[size];
        }
    };
}
