/*
 * A base chat message that carries a user's dynamic seat box and its hash, read from JSON as
 * strings. Missing keys read as empty strings. The Parcel layout is just the base layout.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;

import org.json.JSONObject;

public class DynamicSeatChat extends BaseChat {

    private static final String TAG = "BaseChatText";

    public String uid;
    public String dynamic_seat_box;
    public String dynamic_seat_box_hash;


    /**
     * final, so subclasses cannot change how these three strings are read. It always returns true.
     */
    @Override
    public final boolean parseExtends(int jsonType, JSONObject jsonObject) {
        uid = jsonObject.optString("uid");
        dynamic_seat_box = jsonObject.optString("dynamic_seat_box");
        dynamic_seat_box_hash = jsonObject.optString("dynamic_seat_box_hash");
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

    }

    public DynamicSeatChat() {
    }

    public DynamicSeatChat(Parcel in) {
        super(in);
    }

}
