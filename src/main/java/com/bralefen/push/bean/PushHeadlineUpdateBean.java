/*
 * Holds a headline update for one user: uid, nickname, avatar, content text, linking flag, version
 * and a jump target. parse() sets each field only when its key is present. The jump target is kept
 * as a BaseJumpData object but crosses a Parcel as Gson JSON text, which the Parcel constructor
 * turns back into an object with Gson.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.google.gson.GsonBuilder;
import com.bralefen.main.home.bean.BaseJumpData;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHeadlineUpdateBean extends BasePushMessage {
    public int uid;
    public String nickname;
    public String avatar;
    public String contentDesc;
    public boolean is_linking;
    public int version;
    public BaseJumpData jump_data;

    public PushHeadlineUpdateBean(){
        super();
    }

    public PushHeadlineUpdateBean(Parcel parcel) {
        super(parcel);
        this.uid = parcel.readInt();
        this.nickname = parcel.readString();
        this.avatar = parcel.readString();
        this.contentDesc = parcel.readString();
        this.is_linking = parcel.readByte() != 0;
        this.version=parcel.readInt();
        String jumpJson = parcel.readString();
        // A null string means jump_data was null when written; otherwise Gson rebuilds the object
        // from the JSON text that writeToParcel produced.
        this.jump_data = jumpJson == null ? null : new GsonBuilder().create().fromJson(jumpJson, BaseJumpData.class);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int, three strings, byte, int and jump_data JSON string must be read back in this
        // order by the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(contentDesc);
        dest.writeByte((byte) (is_linking ? 1 : 0));
        dest.writeInt(version);
        // A null jump target is written as a null string so the reader can restore null instead of
        // an empty object.
        dest.writeString(jump_data == null ? null : new GsonBuilder().create().toJson(jump_data));
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        // Absent keys leave fields at their current values. If a value cannot be coerced, getInt
        // or getString throws JSONException and the catch skips every later key, so version, read
        // last, stays unset whenever an earlier key fails.
        if (object != null) {
            try {
                if (object.has("uid")) {
                    uid = object.getInt("uid");
                }
                if (object.has("nickname")) {
                    nickname = object.getString("nickname");
                }
                if (object.has("avatar")) {
                    avatar = object.getString("avatar");
                }
                if (object.has("content")) {
                    // The payload key is "content", not "contentDesc". An empty value is only
                    // logged with uid and nickname, not rejected.
                    this.contentDesc = object.getString("content");
                    if(TextUtils.isEmpty(contentDesc)){
                        LogManagerLite.getInstance().f("DanmakuView","contentDesc is empty"+uid+", "+nickname);
                    }
                }

                if (object.has("is_linking")) {
                    is_linking = object.getBoolean("is_linking");
                }

                if(object.has("jump_data")){
                   // jump_data is read as text with optString, so a nested object reaches Gson as
                   // its JSON string.
                   jump_data = new GsonBuilder().create().fromJson(object.optString("jump_data"), BaseJumpData.class);
                }
                if(object.has("version")){
                    version=object.getInt("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static final Parcelable.Creator<PushHeadlineUpdateBean> CREATOR = new Parcelable.Creator<PushHeadlineUpdateBean>() {
        @Override
        public PushHeadlineUpdateBean createFromParcel(Parcel parcel) {
            return new PushHeadlineUpdateBean(parcel);
        }

        @Override
        public PushHeadlineUpdateBean[] newArray(int size) {
            return new PushHeadlineUpdateBean[size];
        }
    };

}
