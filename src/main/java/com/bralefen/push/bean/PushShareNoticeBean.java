/*
 * Push message that adds only a room id to the base message fields; the id is read from JSON and
 * carried through a Parcel.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PushShareNoticeBean extends BasePushMessage {
    public String roomid;

    public PushShareNoticeBean() {
    }

    @Override public void parse(JSONObject json) {
        super.parse(json);
        // The null check comes after super.parse, so a null json still reaches the base parser,
        // and roomid then stays null.
        if (json != null) {
            roomid = json.optString("roomid");
        }
    }

    public static final Parcelable.Creator<PushShareNoticeBean> CREATOR = new Parcelable.Creator<PushShareNoticeBean>() {

        @Override public PushShareNoticeBean createFromParcel(Parcel source) {
            return new PushShareNoticeBean(source);
        }

        @Override public PushShareNoticeBean[] newArray(int size) {
            return new PushShareNoticeBean[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    /**
     * roomid is written right after the base fields and is read back at the same point by the
     * Parcel constructor.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.roomid);
    }

    public PushShareNoticeBean(Parcel in) {
        super(in);
        this.roomid = in.readString();
    }

}
