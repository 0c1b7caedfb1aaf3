/*
 * Holds one recommended room (prid, liveid, prname, cover). It is read from JSON and passed as a
 * Parcel whose four strings are written and read in the same order.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class RecommendBean implements Parcelable {

    public String prid;
    public String liveid;
    public String prname;
    public String cover;

    public static final Creator<RecommendBean> CREATOR = new Creator<RecommendBean>() {
        @Override
        public RecommendBean createFromParcel(Parcel source) {
            return new RecommendBean(source);
        }

        @Override
        public RecommendBean[] newArray(int size) {
            return new RecommendBean[size];
        }
    };

    public static RecommendBean fromJSON(JSONObject json) {
        if (null == json) {
            return null;
        }
        RecommendBean bean = new RecommendBean();
        bean.prid = json.optString("prid");
        bean.liveid = json.optString("liveid");
        bean.prname = json.optString("prname");
        bean.cover = json.optString("cover");

        // An entry without a liveid is rejected with null, since optString gives "" for a missing
        // key; prid may be empty.
        if(TextUtils.isEmpty(bean.liveid)) {
            return null;
        }
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prid);
        dest.writeString(this.liveid);
        dest.writeString(this.prname);
        dest.writeString(this.cover);
    }

    public RecommendBean() {
    }

    public RecommendBean(Parcel in) {
        this.prid = in.readString();
        this.liveid = in.readString();
        this.prname = in.readString();
        this.cover = in.readString();
    }
}
