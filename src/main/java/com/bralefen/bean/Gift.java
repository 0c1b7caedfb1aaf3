/*
 * Carries no data of its own; it marks that a feed has a gift and can be passed in a Parcel.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A gift attached to a feed.
 */
public class Gift implements Parcelable {

    public Gift() {
    }

    /**
     * Null input gives null.
     */
    public static Gift fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Any non-null JSON gives a new, empty Gift; none of its keys are read.
        return new Gift();
    }

    protected Gift(Parcel in) {
    }

    /**
     * Writes nothing, and the parcel constructor reads nothing, to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };
}
