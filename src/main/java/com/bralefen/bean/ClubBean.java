package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The fan club a user belongs to.
 */
public class ClubBean implements Parcelable, Serializable {

    public ClubBean() {
    }

    protected ClubBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubBean> CREATOR = new Creator<ClubBean>() {
        @Override
        public ClubBean createFromParcel(Parcel in) {
            return new ClubBean(in);
        }

        @Override
        public ClubBean[] newArray(int size) {
            return new ClubBean[size];
        }
    };
}
