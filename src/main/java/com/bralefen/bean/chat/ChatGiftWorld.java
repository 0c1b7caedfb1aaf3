/*
 * Holds a worldwide-broadcast gift message built on ChatGift, adding the broadcast text, its
 * duration and ids. parse runs the parent's parse, reads the world fields, then stores the whole
 * incoming JSON, with "liveid" added, as a string in mExtends. The parcel layout appends these
 * fields after the parent's, and copyWorld relies on that round trip. parseListChatGiftWorld
 * splits only public-room gifts into one message per receiver.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物全球播消息
 */
public class ChatGiftWorld extends ChatGift {

    /**
     * These hide ChatGift's title, scheme and creatime; ChatGift.parse fills the parent's fields,
     * not these.
     */
    public String title;
    public String scheme;
    public String creatime;
    public String worldMessage;
    public float worldDuration;
    public String ts_id;
    public String feedid;

    public String mExtends;

    public ChatGiftWorld() {
    }

    public static ChatGiftWorld copyWorld(ChatGiftWorld oldGift) {
        Parcel p = null;
        try {
            p = Parcel.obtain();
            p.writeParcelable(oldGift, 0);
            p.setDataPosition(0);
            // Same Parcel round trip as ChatGift.copy, typed for this class.
            return p.readParcelable(oldGift.getClass().getClassLoader());
        } finally {
            p.recycle();
        }
    }

    public static ArrayList<ChatGiftWorld> parseListChatGiftWorld(ChatGiftWorld chatGift) {
        if (chatGift == null) return null;
        // Gifts whose type is not the public room type give null; a null receiver list gives an
        // empty list, unlike ChatGift.parseListChatGift.
        if (!isPublic_room_type(chatGift.public_room_type)) return null;
        ArrayList<ChatGiftWorld> temp = new ArrayList<>();

        if (chatGift.receiver_ids != null) {
            for (int i = 0; i < chatGift.receiver_ids.size(); i++) {
                ChatGiftWorld gift = copyWorld(chatGift);
                gift.mReceiver = chatGift.receiver_ids.get(i);
                // Each copy gets its receiver uid appended to repeatId, loses the batch flag and
                // drops the receiver list.
                gift.mGiftBean.relativeInfo.repeatId += gift.mReceiver.uid;
                gift.isFirstProomQuanmaiQiftMessage = false;
                gift.receiver_ids = null;
                temp.add(gift);
            }
        }
        return temp;
    }

    @Override
    public boolean parse(JSONObject extra) {
        // The parent's result is ignored; the same three-field check is repeated below.
        super.parse(extra);
        try {
            this.feedid = extra.optString("feedid");
            this.ts_id = extra.optString("ts_id");
            JSONObject world_mssage = extra.optJSONObject("world_message");
            if (world_mssage != null) {
                this.worldMessage = world_mssage.optString("text");
                // optInt drops any fraction, so a duration of 2.5 becomes 2.0.
                this.worldDuration = world_mssage.optInt("duration");
            }

            // Adds "liveid" to the caller's JSONObject itself before serializing it into mExtends.
            extra.put("liveid", roomId);
            this.mExtends = extra.toString();
            if (this.mAuthorBean == null || this.mReceiver == null || this.mGiftBean == null) return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public static final Parcelable.Creator<ChatGiftWorld> CREATOR = new Parcelable.Creator<ChatGiftWorld>() {

        @Override
        public ChatGiftWorld createFromParcel(Parcel source) {
            return new ChatGiftWorld(source);
        }

        @Override
        public ChatGiftWorld[] newArray(int size) {
            return new ChatGiftWorld[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields follow the parent's parcel data in this order, matched by the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.scheme);
        dest.writeString(this.creatime);
        dest.writeString(this.worldMessage);
        dest.writeFloat(this.worldDuration);
        dest.writeString(this.ts_id);
        dest.writeString(this.feedid);
        dest.writeString(this.mExtends);
    }

    public ChatGiftWorld(Parcel in) {
        super(in);
        this.title = in.readString();
        this.scheme = in.readString();
        this.creatime = in.readString();
        this.worldMessage = in.readString();
        this.worldDuration = in.readFloat();
        this.ts_id = in.readString();
        this.feedid = in.readString();
        this.mExtends = in.readString();
    }
}
