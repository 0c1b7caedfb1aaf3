/*
 * A named privilege with an icon, carried as two strings through a Parcel; PushAnchorLevelUpBean
 * builds a list of them from JSON and parcels it as a typed list.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Privilege implements Parcelable {
    public String name;
    public String icon;

    public Privilege(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * createTypedArrayList in PushAnchorLevelUpBean uses this creator to rebuild each list entry.
     */
    public static final Creator<Privilege> CREATOR = new Creator<Privilege>() {
        @Override
        public Privilege createFromParcel(Parcel in) {
            return new Privilege(in);
        }

        @Override
        public Privilege[] newArray(int size) {
            return new Privilege[size];
        }
    };
}
