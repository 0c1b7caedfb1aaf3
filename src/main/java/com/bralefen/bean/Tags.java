/*
 * An empty Parcelable and Serializable type for a user's profile tags. Nothing is written to or
 * read from the Parcel, so an unparcelled copy is just a fresh instance.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A user's profile tags.
 */
public class Tags implements Parcelable, Serializable {

    public Tags() {
    }

    protected Tags(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tags> CREATOR = new Creator<Tags>() {
        @Override
        public Tags createFromParcel(Parcel in) {
            return new Tags(in);
        }

        @Override
        public Tags[] newArray(int size) {
            return new Tags[size];
        }
    };
}
