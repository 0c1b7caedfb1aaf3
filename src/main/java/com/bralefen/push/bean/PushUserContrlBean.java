/*
 * Push message that adds a single live id to the base fields; the id is read from JSON and carried
 * through a Parcel.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUserContrlBean extends BasePushMessage {
    public int liveid;

    public PushUserContrlBean() {
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            try {
                // liveid is replaced only when the key is present. If its value cannot be read as
                // an int, getInt throws, the error is printed, and liveid keeps its previous
                // value, which is 0 on a fresh bean.
                if (json.has("liveid")) {
                    liveid = json.getInt("liveid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static final Parcelable.Creator<PushUserContrlBean> CREATOR = new Parcelable.Creator<PushUserContrlBean>() {

        @Override
        public PushUserContrlBean createFromParcel(Parcel source) {
            return new PushUserContrlBean(source);
        }

        @Override
        public PushUserContrlBean[] newArray(int size) {
            return new PushUserContrlBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written right after the base fields and read back at the same point by the Parcel
        // constructor.
        dest.writeInt(this.liveid);
    }

    public PushUserContrlBean(Parcel in) {
        super(in);
        this.liveid = in.readInt();
    }
}
