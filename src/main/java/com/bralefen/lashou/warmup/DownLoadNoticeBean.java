/*
 * Carries an id and a url between Android components as a Parcelable. writeToParcel writes id and
 * then url, and the Parcel constructor reads them back in that same order, so the two must change
 * together. CREATOR builds new instances through that constructor.
 */
package com.bralefen.lashou.warmup;

import android.os.Parcel;
import android.os.Parcelable;

public class DownLoadNoticeBean implements Parcelable {
    public String id;
    public String url;

    public DownLoadNoticeBean(String id, String url){
        this.id = id;
        this.url = url;
    }

    public static final Creator<DownLoadNoticeBean> CREATOR = new Creator<DownLoadNoticeBean>() {
        public DownLoadNoticeBean createFromParcel(Parcel source) {
            return new DownLoadNoticeBean(source);
        }

        public DownLoadNoticeBean[] newArray(int size) {
            return new DownLoadNoticeBean[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
    }

    public DownLoadNoticeBean(){}

    public DownLoadNoticeBean(Parcel in) {
        id = in.readString();
        url = in.readString();
    }

}
