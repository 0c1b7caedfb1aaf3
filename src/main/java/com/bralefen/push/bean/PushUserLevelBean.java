/*
 * Push message that describes a user's level. uid and level come from a nested user_info object,
 * alongside a list of privilege strings and the rank, type and url values. parse reads these from
 * JSON. privilegeStr is never set by parse and only travels through the Parcel.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushUserLevelBean extends BasePushMessage {
    public static final int TYPE_USER = 1;
    public static final int TYPE_ZHUBO = 2;
    /**
     * uid and level start as an empty string and 0, so a message without user_info still has these
     * defaults.
     */
    public String uid = "";
    public int level = 0;
    /**
     * Stays null when the JSON has no privilege array. The Parcel round trip keeps that null,
     * because writeStringList and createStringArrayList pass a null list through.
     */
    public ArrayList<String> privilege;
    public int rank;
    public int type;
    public String url;
    public String privilegeStr;

    public PushUserLevelBean() {
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            super.parse(json);
            try {
                // If user_info exists but is not an object, getJSONObject throws, and the catch
                // below then skips privilege, rank, type and url as well.
                if (json.has("user_info")) {
                    JSONObject userInfo = json.getJSONObject("user_info");
                    uid = userInfo.optString("uid");
                    level = userInfo.optInt("level");
                }
                JSONArray array = json.optJSONArray("privilege");
                if (array != null) {
                    int l = array.length();
                    // A new list is built each time an array is present, so a repeated parse
                    // replaces the list rather than appending to it. For ["a","b"], privilege
                    // becomes [a, b].
                    privilege = new ArrayList<String>();
                    for (int i = 0; i < l; i++) {
                        String str = array.optString(i);
                        privilege.add(str);
                    }
                }
                rank = json.optInt("rank");
                type = json.optInt("type");
                url = json.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return "PushUserLevelBean{" +
                "uid='" + uid + '\'' +
                ", level=" + level +
                ", privilege=" + privilege +
                ", rank=" + rank +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", privilegeStr='" + privilegeStr + '\'' +
                '}';
    }

    public static final Parcelable.Creator<PushUserLevelBean> CREATOR = new Parcelable.Creator<PushUserLevelBean>() {

        @Override
        public PushUserLevelBean createFromParcel(Parcel source) {
            return new PushUserLevelBean(source);
        }

        @Override
        public PushUserLevelBean[] newArray(int size) {
            return new PushUserLevelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: base fields, then uid, level, privilege,
        // rank, type, url and privilegeStr.
        super.writeToParcel(dest, flags);
        dest.writeString(this.uid);
        dest.writeInt(this.level);
        dest.writeStringList(this.privilege);
        dest.writeInt(this.rank);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.privilegeStr);
    }

    public PushUserLevelBean(Parcel in) {
        super(in);
        this.uid = in.readString();
        this.level = in.readInt();
        this.privilege = in.createStringArrayList();
        this.rank = in.readInt();
        this.type = in.readInt();
        this.url = in.readString();
        this.privilegeStr = in.readString();
    }
}
