/*
 * A base chat message that carries a user's designation card and its hash, read from JSON as
 * strings. Missing keys read as empty strings. The Parcel layout is just the base layout.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;

import org.json.JSONObject;

public class DesignationCardChat extends BaseChat {

    private static final String TAG = "BaseChatText";

    public String uid;
    public String designation_card;
    public String designation_card_hash;


    /**
     * final, so subclasses cannot change how these three strings are read. It always returns true.
     */
    @Override
    public final boolean parseExtends(int jsonType, JSONObject jsonObject) {
        uid = jsonObject.optString("uid");
        designation_card = jsonObject.optString("designation_card");
        designation_card_hash = jsonObject.optString("designation_card_hash");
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

    public DesignationCardChat() {
    }

    public DesignationCardChat(Parcel in) {
        super(in);
    }

}
