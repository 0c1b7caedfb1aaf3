/*
 * Holds no fields; being Parcelable and Serializable lets it ride inside other beans that are
 * parcelled or serialized.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Where a tap on a user's tab or location leads.
 */
public class CommonJumpData implements Parcelable, Serializable {

    public CommonJumpData() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; a field added to one side must
     * be added to the other in the same order.
     */
    protected CommonJumpData(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonJumpData> CREATOR = new Creator<CommonJumpData>() {
        @Override
        public CommonJumpData createFromParcel(Parcel in) {
            return new CommonJumpData(in);
        }

        @Override
        public CommonJumpData[] newArray(int size) {
            return new CommonJumpData[size];
        }
    };
}
