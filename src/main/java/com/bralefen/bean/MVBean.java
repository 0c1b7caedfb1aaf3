/*
 * Carries an MV entry's relateid, musicid and music_title strings. Instances are built from a
 * JSONObject through fromJSON or from a Parcel through CREATOR, and writeToParcel writes the same
 * three fields back.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MVBean implements Parcelable {

    public String relateid;
    public String musicid;
    public String music_title;

    public MVBean() {

    }

    /**
     * Null input returns null. A missing key takes optString's default instead of null, so each
     * field of the returned bean holds a non-null string.
     */
    public static MVBean fromJSON(JSONObject obj) {
        if (obj == null)
            return null;
        MVBean bean = new MVBean();
        bean.relateid = obj.optString("relateid");
        bean.musicid = obj.optString("musicid");
        bean.music_title = obj.optString("music_title");
        return bean;
    }

    @Override
    public String toString() {
        return "MVBean{" +
                "relateid='" + relateid + '\'' +
                ", musicid='" + musicid + '\'' +
                ", music_title='" + music_title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three strings go out in this order and the Parcel constructor reads them in the same
     * order; changing one side alone would put values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.relateid);
        dest.writeString(this.musicid);
        dest.writeString(this.music_title);
    }

    public MVBean(Parcel in) {
        this.relateid = in.readString();
        this.musicid = in.readString();
        this.music_title = in.readString();
    }

    public static final Creator<MVBean> CREATOR = new Creator<MVBean>() {
        @Override
        public MVBean createFromParcel(Parcel source) {
            return new MVBean(source);
        }

        @Override
        public MVBean[] newArray(int size) {
            return new MVBean[size];
        }
    };
}
