/*
 * Carries one equipment pack entry as strings plus a nested EquipmentProperty, and turns it into a
 * Parcel and back. The writes and the reading constructor must keep the same field order, since a
 * Parcel stores no field names.
 */
package com.bralefen.lashou.model.list;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipmentPackBean implements Parcelable {
    public String id;
    public String name;
    public String icon;
    public String content;
    public String ordernum;
    public String is_show;
    public EquipmentProperty property;
    public String type;
    public String subtype;
    public String addtime;
    public String modtime;

    public EquipmentPackBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.content);
        dest.writeString(this.ordernum);
        dest.writeString(this.is_show);
        // writeParcelable records null as a marker, so a missing property comes back as null
        // rather than breaking the read.
        dest.writeParcelable(this.property, flags);
        dest.writeString(this.type);
        dest.writeString(this.subtype);
        dest.writeString(this.addtime);
        dest.writeString(this.modtime);
    }

    public EquipmentPackBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.content = in.readString();
        this.ordernum = in.readString();
        this.is_show = in.readString();
        // The class loader of EquipmentProperty is passed so the nested object can be rebuilt from
        // the Parcel.
        this.property = in.readParcelable(EquipmentProperty.class.getClassLoader());
        this.type = in.readString();
        this.subtype = in.readString();
        this.addtime = in.readString();
        this.modtime = in.readString();
    }

    /**
     * Used to rebuild instances, including the elements of EquipmentPackList's typed lists.
     */
    public static final Parcelable.Creator<EquipmentPackBean> CREATOR = new Parcelable.Creator<EquipmentPackBean>() {
        @Override
        public EquipmentPackBean createFromParcel(Parcel source) {
            return new EquipmentPackBean(source);
        }

        @Override
        public EquipmentPackBean[] newArray(int size) {
            return new EquipmentPackBean[size];
        }
    };
}
