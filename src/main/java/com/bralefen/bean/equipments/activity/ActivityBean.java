/*
 * Groups the mounts, border, medal and title items and parcels them as four nested Parcelables,
 * with CREATOR handing reads to the Parcel constructor.
 */
package com.bralefen.bean.equipments.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityBean implements Parcelable {

    public ActivityItemBean mounts;
    public ActivityItemBean border;
    public ActivityItemBean medal;
    public TitleCardBean title;

    public ActivityBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the parcel layout: the Parcel constructor reads mounts, border, medal
        // and title in exactly this sequence, so reordering or adding a field here needs the same
        // change there.
        parcel.writeParcelable(mounts, i);
        parcel.writeParcelable(border, i);
        parcel.writeParcelable(medal, i);
        parcel.writeParcelable(title, i);
    }

    public ActivityBean(Parcel parcel) {
        this.mounts = (ActivityItemBean) parcel.readParcelable(ActivityItemBean.class.getClassLoader());
        this.border = (ActivityItemBean) parcel.readParcelable(ActivityItemBean.class.getClassLoader());
        this.medal = (ActivityItemBean) parcel.readParcelable(ActivityItemBean.class.getClassLoader());
        // title uses TitleCardBean's loader and cast, and because the class name is stored with
        // the data, the TitleCardBean CREATOR restores its extra text field.
        this.title = (TitleCardBean) parcel.readParcelable(TitleCardBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityBean> CREATOR = new Parcelable.Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel source) {
            return new ActivityBean(source);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };
}
