/*
 * Fieldless Parcelable and Serializable holder for an anchor's guards, so it can travel with other
 * beans.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The guards (守护) of an anchor.
 */
public class GuardBean implements Parcelable, Serializable {

    public GuardBean() {
    }

    protected GuardBean(Parcel in) {
    }

    /**
     * Writes nothing; the parcel constructor reads nothing to match, and any added field must be
     * written and read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuardBean> CREATOR = new Creator<GuardBean>() {
        @Override
        public GuardBean createFromParcel(Parcel in) {
            return new GuardBean(in);
        }

        @Override
        public GuardBean[] newArray(int size) {
            return new GuardBean[size];
        }
    };
}
