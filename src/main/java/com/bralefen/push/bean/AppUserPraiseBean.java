/*
 * Push message for a praise event that adds a text and three int ids to the base message. parse
 * reads them from JSON after the base step, and the Parcel constructor and writeToParcel move them
 * after the base fields in one shared order.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUserPraiseBean extends BasePushMessage {

    public static final Parcelable.Creator<AppUserPraiseBean> CREATOR = new Parcelable.Creator<AppUserPraiseBean>() {
        @Override
        public AppUserPraiseBean createFromParcel(Parcel source) {
            return new AppUserPraiseBean(source);
        }

        @Override
        public AppUserPraiseBean[] newArray(int size) {
            return new AppUserPraiseBean[size];
        }
    };
    /**
     * Filled from the JSON key content rather than a key named text, and stays null when that key
     * is absent.
     */
    public String text;

    public int prid;

    public int liveid;

    public int operator;

    public AppUserPraiseBean(){
    }

    @Override
    public void parse(JSONObject j) {
        super.parse(j);
        if (j != null) {
            // One try covers all four keys, so the first failure stops the rest: with "prid":"abc"
            // getInt throws, and liveid and operator stay 0.
            try {
                if (j.has("content")) {
                    text = j.getString("content");
                }
                if (j.has("prid")) {
                    prid = j.getInt("prid");
                }
                if (j.has("liveid")) {
                    liveid = j.getInt("liveid");
                }
                if (j.has("operator")) {
                    operator = j.getInt("operator");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parcel layout is the base fields, text, prid, liveid, operator. The Parcel constructor reads in this same
     * order, so change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        dest.writeInt(this.prid);
        dest.writeInt(this.liveid);
        dest.writeInt(this.operator);
    }

    public AppUserPraiseBean(Parcel in) {
        super(in);
        this.text = in.readString();
        this.prid = in.readInt();
        this.liveid = in.readInt();
        this.operator = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
