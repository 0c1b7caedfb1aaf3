/*
 * Carries a response envelope: errno, errmsg, consume, md5 and time from the JSON, plus the raw
 * data string passed in separately. copyField copies all six values into a BaseBean. The Parcel
 * pair writes and reads them in one fixed order.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

import org.json.JSONObject;

public class ServerData implements Parcelable {
    public int errno;
    public String errmsg;
    public int consume;
    public String md5;
    public long time;
    public String data;

    /**
     * Both arguments are dereferenced, so neither may be null. dest's existing values for these
     * six fields are overwritten.
     */
    public static void copyField(BaseBean dest, ServerData source) {
        dest.errno = source.errno;
        dest.errmsg = source.errmsg;
        dest.consume = source.consume;
        dest.md5 = source.md5;
        dest.time = source.time;
        dest.data = source.data;
    }

    public static ServerData fromJSON(JSONObject json, String data) {
        // Missing keys give 0 or "". data is taken as given rather than read from json.
        ServerData d = new ServerData();
        d.errno = json.optInt("errno");
        d.errmsg = json.optString("errmsg");
        d.time = json.optLong("time");
        d.consume = json.optInt("consume");
        d.md5 = json.optString("md5");
        d.data = data;

        return d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the same order in which the Parcel constructor reads; changing one needs the
        // same change in the other.
        dest.writeInt(this.errno);
        dest.writeString(this.errmsg);
        dest.writeInt(this.consume);
        dest.writeString(this.md5);
        dest.writeLong(this.time);
        dest.writeString(this.data);
    }

    public ServerData() {
    }

    public ServerData(Parcel in) {
        this.errno = in.readInt();
        this.errmsg = in.readString();
        this.consume = in.readInt();
        this.md5 = in.readString();
        this.time = in.readLong();
        this.data = in.readString();
    }

    public static final Parcelable.Creator<ServerData> CREATOR = new Parcelable.Creator<ServerData>() {
        @Override
        public ServerData createFromParcel(Parcel source) {
            return new ServerData(source);
        }

        @Override
        public ServerData[] newArray(int size) {
            return new ServerData[size];
        }
    };
}
