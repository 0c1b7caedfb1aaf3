/*
 * Carries one ActivityBean across Android Parcels: writeToParcel nests it with writeParcelable,
 * the Parcel constructor reads it back, and CREATOR routes Parcel rebuilding to that constructor.
 */
package com.bralefen.bean.equipments;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.equipments.activity.ActivityBean;

public class EquipmentsBean implements Parcelable {

    public ActivityBean activity;

    public EquipmentsBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records the object's class along with its data, so a null activity comes
        // back as null, and the read side needs ActivityBean's class loader to find the CREATOR.
        parcel.writeParcelable(activity, i);
    }

    public EquipmentsBean(Parcel parcel) {
        this.activity = (ActivityBean) parcel.readParcelable(ActivityBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<EquipmentsBean> CREATOR = new Parcelable.Creator<EquipmentsBean>() {
        @Override
        public EquipmentsBean createFromParcel(Parcel source) {
            return new EquipmentsBean(source);
        }

        @Override
        public EquipmentsBean[] newArray(int size) {
            return new EquipmentsBean[size];
        }
    };
}
