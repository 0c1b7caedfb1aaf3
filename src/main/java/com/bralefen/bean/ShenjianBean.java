/*
 * Holds a user record with no fields of its own that can pass through a Parcel or Java
 * serialization. The Parcel constructor reads nothing and writeToParcel writes nothing, so the two
 * stay in step.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A user's voice sign (声鉴).
 */
public class ShenjianBean implements Parcelable, Serializable {

    public ShenjianBean() {
    }

    protected ShenjianBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets a Parcel rebuild instances and arrays of this type.
     */
    public static final Creator<ShenjianBean> CREATOR = new Creator<ShenjianBean>() {
        @Override
        public ShenjianBean createFromParcel(Parcel in) {
            return new ShenjianBean(in);
        }

        @Override
        public ShenjianBean[] newArray(int size) {
            return new ShenjianBean[size];
        }
    };
}
