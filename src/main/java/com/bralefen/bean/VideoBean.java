/*
 * A replay video entry that holds no data. fromJSON only checks for null, and parcelling writes
 * and reads nothing.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One video of a replay feed.
 */
public class VideoBean implements Parcelable {

    public VideoBean() {
    }

    /**
     * Null input gives null.
     */
    public static VideoBean fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Any non-null object, even an empty one, gives a fresh VideoBean, because no key is read.
        return new VideoBean();
    }

    /**
     * Reads nothing, matching writeToParcel.
     */
    protected VideoBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
