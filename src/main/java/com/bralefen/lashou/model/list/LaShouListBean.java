/*
 * Top-level list response: a version string, a total count and the grouped equipment packs,
 * parcelled in that order.
 */
package com.bralefen.lashou.model.list;

import android.os.Parcel;
import android.os.Parcelable;

public class LaShouListBean implements Parcelable {
    public String version;
    /**
     * Written with writeInt, so it stays 0 when never set.
     */
    public int totalnum;
    public EquipmentPackList equipment_pack_list;


    public LaShouListBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeInt(this.totalnum);
        // A null pack list stays null through writeParcelable and readParcelable; the read passes
        // EquipmentPackList's class loader.
        dest.writeParcelable(this.equipment_pack_list, flags);
    }

    public LaShouListBean(Parcel in) {
        this.version = in.readString();
        this.totalnum = in.readInt();
        this.equipment_pack_list = in.readParcelable(EquipmentPackList.class.getClassLoader());
    }

    public static final Parcelable.Creator<LaShouListBean> CREATOR = new Parcelable.Creator<LaShouListBean>() {
        @Override
        public LaShouListBean createFromParcel(Parcel source) {
            return new LaShouListBean(source);
        }

        @Override
        public LaShouListBean[] newArray(int size) {
            return new LaShouListBean[size];
        }
    };
}
