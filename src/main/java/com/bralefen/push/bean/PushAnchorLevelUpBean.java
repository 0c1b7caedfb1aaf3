/*
 * Push message for a level-up event. parse runs the base step, keeps the raw JSON in mPushJson,
 * then parseField copies scalar keys and builds the privilege list, turning each array entry into
 * a Privilege with JSONUtils. The parcel carries the base fields, the scalars, the list as a typed
 * list and charm_linked as a byte; mPushJson is not written.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.engine.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushAnchorLevelUpBean extends BasePushMessage {

    public JSONObject mPushJson;

    public int uid;

    public String level;

    public String level_text;
    public String stages_icon;

    public String privilege_text;
    /**
     * parseField appends to this list without clearing it, so parsing the same instance twice
     * duplicates entries.
     */
    public List<Privilege> privilege = new ArrayList<Privilege>();

    public int charmlevel;
    public boolean charm_linked;


    public PushAnchorLevelUpBean(){

    }

    @Override
    public void parse(JSONObject j) {
        super.parse(j);
        this.mPushJson = j;
        parseField(j);
    }

    /**
     * The opt getters give defaults for absent keys: 0 for ints, an empty string for strings,
     * false for charm_linked.
     */
    public void parseField(JSONObject j) {
        uid = j.optInt("uid");
        level = j.optString("level");
        charmlevel = j.optInt("charmlevel");
        level_text = j.optString("level_text");
        privilege_text = j.optString("privilege_text");
        stages_icon = j.optString("stages_icon");
        JSONArray array1 = j.optJSONArray("privilege");
        if (null != array1) {
            int size = array1.length();
            for (int i = 0; i < size; i++) {
                // optString turns each array element into text, so an object entry becomes its
                // JSON text for fromJson to read.
                String jstr = array1.optString(i);
                Privilege bean = JSONUtils.fromJson(Privilege.class, jstr);
                privilege.add(bean);
            }
        }
        charm_linked = j.optBoolean("charm_linked");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.uid);
        dest.writeString(this.level);
        dest.writeInt(this.charmlevel);
        dest.writeString(this.level_text);
        dest.writeString(this.privilege_text);
        dest.writeString(this.stages_icon);
        dest.writeTypedList(this.privilege);
        // The boolean is stored as byte 1 or 0, and the constructor maps any nonzero byte back to
        // true.
        dest.writeByte(this.charm_linked ? (byte) 1 : (byte) 0);
    }

    public PushAnchorLevelUpBean(Parcel in) {
        super(in);
        this.uid = in.readInt();
        this.level = in.readString();
        this.charmlevel = in.readInt();
        this.level_text = in.readString();
        this.privilege_text = in.readString();
        this.stages_icon = in.readString();
        this.privilege = in.createTypedArrayList(Privilege.CREATOR);
        this.charm_linked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PushAnchorLevelUpBean> CREATOR = new Parcelable.Creator<PushAnchorLevelUpBean>() {
        @Override
        public PushAnchorLevelUpBean createFromParcel(Parcel source) {
            return new PushAnchorLevelUpBean(source);
        }

        @Override
        public PushAnchorLevelUpBean[] newArray(int size) {
            return new PushAnchorLevelUpBean[size];
        }
    };
}
