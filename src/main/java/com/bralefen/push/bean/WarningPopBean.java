/*
 * Push message that holds a text taken from the JSON content key and three int values, prid,
 * liveid and operator. The values are read from JSON and carried through a Parcel.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class WarningPopBean extends BasePushMessage {
    /**
     * Filled from the JSON key "content", not from a key named "text".
     */
    public String text;
    public int prid;
    public int liveid;
    public int operator;

    public WarningPopBean() {
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        // super.parse runs before this null check, so a null json still reaches the base parser
        // and leaves these four fields at their previous values.
        if (json != null){
            try {
                // Each key is read only when it is present. getInt throws on a value that cannot
                // be read as an int, and because all four reads share one try, a failure stops
                // every read after it. For example, a non-numeric prid leaves prid, liveid and
                // operator unchanged, while text is already set.
                if (json.has("content")) {
                    text = json.getString("content");
                }
                if (json.has("prid")) {
                    prid= json.getInt("prid");
                }
                if (json.has("liveid")) {
                    liveid = json.getInt("liveid");
                }
                if (json.has("operator")) {
                    operator = json.getInt("operator");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static final Parcelable.Creator<WarningPopBean> CREATOR = new Parcelable.Creator<WarningPopBean>() {

        @Override
        public WarningPopBean createFromParcel(Parcel source) {
            return new WarningPopBean(source);
        }

        @Override
        public WarningPopBean[] newArray(int size) {
            return new WarningPopBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields come first, then these four. The Parcel constructor must read them in
        // the same order: base fields, text, prid, liveid, operator.
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        dest.writeInt(this.prid);
        dest.writeInt(this.liveid);
        dest.writeInt(this.operator);
    }

    public WarningPopBean(Parcel in) {
        super(in);
        this.text = in.readString();
        this.prid = in.readInt();
        this.liveid = in.readInt();
        this.operator = in.readInt();
    }
}
