/*
 * Describes a red packet on a live feed; fromJSON reports only whether the packet object exists,
 * and the Parcel methods write and read nothing.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A live feed's red packet; the feed lists only need to know that one is there.
 */
public class RedPacketInfo implements Parcelable {
    public String comment;
    public int shares;
    public int amount;
    public String feedid;
    public String sender;
    public String ts_id;
    public int rp_limit_val;
    public int val;
    public int rp_status;

    public RedPacketInfo() {
    }

    /**
     * Null input gives null.
     */
    public static RedPacketInfo fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Any non-null JSON, even an empty one, gives a new instance, which is enough for a
        // non-null check.
        return new RedPacketInfo();
    }

    /**
     * Reads nothing, matching writeToParcel; the fields must be written and read in the same order
     * if either side starts handling them.
     */
    protected RedPacketInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
}
