/*
 * Fieldless holder for a user's gift wall that can be passed in a Parcel or by Java serialization.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A user's gift wall.
 */
public class GiftWallBean implements Parcelable, Serializable {

    public GiftWallBean() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing; both must change together to keep the
     * parcel in step.
     */
    protected GiftWallBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftWallBean> CREATOR = new Creator<GiftWallBean>() {
        @Override
        public GiftWallBean createFromParcel(Parcel in) {
            return new GiftWallBean(in);
        }

        @Override
        public GiftWallBean[] newArray(int size) {
            return new GiftWallBean[size];
        }
    };
}
