package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The media relay a live room or seat streams through: its channel and the user's sign for it.
 */
public class Relay implements Parcelable {
    public String channel;
    public String usign;

    public Relay() {
    }

    /**
     * Null input gives null; missing keys become "".
     */
    public static Relay fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        Relay relay = new Relay();
        relay.channel = json.optString("channel");
        relay.usign = json.optString("usign");
        return relay;
    }

    public String getUsign() {
        return usign;
    }

    protected Relay(Parcel in) {
        channel = in.readString();
        usign = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(usign);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Relay> CREATOR = new Creator<Relay>() {
        @Override
        public Relay createFromParcel(Parcel in) {
            return new Relay(in);
        }

        @Override
        public Relay[] newArray(int size) {
            return new Relay[size];
        }
    };
}
