/*
 * Carries no fields; its Parcelable and Serializable support lets it sit inside other beans that
 * are passed in a Parcel or serialized.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A user's star sign.
 */
public class ConstellationBean implements Parcelable, Serializable {

    public ConstellationBean() {
    }

    protected ConstellationBean(Parcel in) {
    }

    /**
     * Writes nothing, so the parcel constructor must read nothing; adding fields means adding them
     * to both, in one order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConstellationBean> CREATOR = new Creator<ConstellationBean>() {
        @Override
        public ConstellationBean createFromParcel(Parcel in) {
            return new ConstellationBean(in);
        }

        @Override
        public ConstellationBean[] newArray(int size) {
            return new ConstellationBean[size];
        }
    };
}
