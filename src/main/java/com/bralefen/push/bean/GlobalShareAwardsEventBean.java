/*
 * Plain Parcelable with three strings, type, url and text, and no JSON parsing of its own.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GlobalShareAwardsEventBean implements Parcelable {

    public String type;
    public String url;
    public String text;
    /**
     * The no-arg constructor leaves all three fields null for callers to fill.
     */
    public GlobalShareAwardsEventBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * url is written before type, unlike the field order; the Parcel constructor reads url, type,
     * text to match, so keep both in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.text);
    }

    public GlobalShareAwardsEventBean(Parcel in) {
        this.url = in.readString();
        this.type = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<GlobalShareAwardsEventBean> CREATOR = new Parcelable.Creator<GlobalShareAwardsEventBean>() {
        @Override
        public GlobalShareAwardsEventBean createFromParcel(Parcel source) {
            return new GlobalShareAwardsEventBean(source);
        }

        @Override
        public GlobalShareAwardsEventBean[] newArray(int size) {
            return new GlobalShareAwardsEventBean[size];
        }
    };
}
