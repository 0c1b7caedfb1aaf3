/*
 * Groups the pack entries into four lists, one per equipment category, and parcels them as typed
 * lists in a fixed order that reading must follow.
 */
package com.bralefen.lashou.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EquipmentPackList implements Parcelable {
    public List<EquipmentPackBean> mounts_list;//挂件
    public List<EquipmentPackBean> border_list;//角标
    public List<EquipmentPackBean> medal_list;//荣誉勋章
    public List<EquipmentPackBean> title_list;//头衔列表

    public EquipmentPackList() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count of -1 for a null list, and createTypedArrayList turns that
        // back into null, so an absent category survives the round trip as null, not as an empty
        // list.
        dest.writeTypedList(this.mounts_list);
        dest.writeTypedList(this.border_list);
        dest.writeTypedList(this.medal_list);
        dest.writeTypedList(this.title_list);
    }

    public EquipmentPackList(Parcel in) {
        // Each element is rebuilt through EquipmentPackBean.CREATOR.
        this.mounts_list = in.createTypedArrayList(EquipmentPackBean.CREATOR);
        this.border_list = in.createTypedArrayList(EquipmentPackBean.CREATOR);
        this.medal_list = in.createTypedArrayList(EquipmentPackBean.CREATOR);
        this.title_list = in.createTypedArrayList(EquipmentPackBean.CREATOR);
    }

    public static final Parcelable.Creator<EquipmentPackList> CREATOR = new Parcelable.Creator<EquipmentPackList>() {
        @Override
        public EquipmentPackList createFromParcel(Parcel source) {
            return new EquipmentPackList(source);
        }

        @Override
        public EquipmentPackList[] newArray(int size) {
            return new EquipmentPackList[size];
        }
    };
}
