/*
 * Holds an id and url string pair that parcels as two strings, id first, and TitleCardBean extends
 * it by appending its own field after these two.
 */
package com.bralefen.bean.equipments.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityItemBean implements Parcelable {

    public String id;
    public String url;

    public ActivityItemBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null id or url is written as a null string and read back as null, and the constructor
        // below must read in this same id-then-url order.
        parcel.writeString(this.id);
        parcel.writeString(this.url);
    }

    public ActivityItemBean(Parcel parcel) {
        this.id = parcel.readString();
        this.url = parcel.readString();
    }

    public static final Parcelable.Creator<ActivityItemBean> CREATOR = new Parcelable.Creator<ActivityItemBean>() {
        @Override
        public ActivityItemBean createFromParcel(Parcel source) {
            return new ActivityItemBean(source);
        }

        @Override
        public ActivityItemBean[] newArray(int size) {
            return new ActivityItemBean[size];
        }
    };
}
