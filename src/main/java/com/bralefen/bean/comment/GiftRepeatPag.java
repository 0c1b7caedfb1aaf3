/*
 * Holds version, extension, URL and MD5 strings for a repeat resource and moves them through a
 * Parcel.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftRepeatPag implements Parcelable {

    public String ver;
    public String ext;
    public String url;
    public String md5;

    /**
     * The only constructor reads from a Parcel, so instances here come from CREATOR; the ver, ext,
     * url, md5 read order must match writeToParcel.
     */
    public  GiftRepeatPag(Parcel in) {
        this.ver = in.readString();
        this.ext = in.readString();
        this.url = in.readString();
        this.md5 = in.readString();
    }

    public static final Creator<GiftRepeatPag> CREATOR = new Creator<GiftRepeatPag>() {
        @Override
        public GiftRepeatPag createFromParcel(Parcel in) {
            return new GiftRepeatPag(in);
        }

        @Override
        public GiftRepeatPag[] newArray(int size) {
            return new GiftRepeatPag[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ver);
        dest.writeString(this.ext);
        dest.writeString(this.url);
        dest.writeString(this.md5);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
