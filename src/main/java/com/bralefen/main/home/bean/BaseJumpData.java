/*
 * Carries no fields: the parcel constructor reads nothing and writeToParcel writes nothing, so an
 * instance round-trips through a Parcel, or through serialization, as an empty object.
 */
package com.bralefen.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Where a tap on a home card leads.
 */
public class BaseJumpData implements Parcelable, Serializable {

    public BaseJumpData() {
    }

    /**
     * A subclass that adds fields must read them here in the same order as its writeToParcel
     * writes them.
     */
    protected BaseJumpData(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseJumpData> CREATOR = new Creator<BaseJumpData>() {
        @Override
        public BaseJumpData createFromParcel(Parcel in) {
            return new BaseJumpData(in);
        }

        @Override
        public BaseJumpData[] newArray(int size) {
            return new BaseJumpData[size];
        }
    };
}
