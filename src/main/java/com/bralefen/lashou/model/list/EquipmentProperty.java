/*
 * Describes an item's display effect, either a plain effect or a webm variant, plus a description,
 * and parcels the two effects and the text in a fixed order.
 */
package com.bralefen.lashou.model.list;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipmentProperty implements Parcelable {
    public EquipmentEffectBean effect;
    public EquipmentEffectBean effectWebm;
    public String desc;//描述

    public EquipmentProperty() {
    }

    /**
     * The webm effect wins whenever it is set; effect is returned only when effectWebm is null,
     * and if both are null the result is null.
     */
    public EquipmentEffectBean getEffect() {
        if (effectWebm != null)
            return effectWebm;
        return effect;
    }

    /**
     * True exactly when getEffect would return the webm variant.
     */
    public boolean isWebmEffect() {
        return effectWebm != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.effect, flags);
        dest.writeParcelable(this.effectWebm, flags);
        dest.writeString(this.desc);
    }

    public EquipmentProperty(Parcel in) {
        // Read order must mirror writeToParcel: effect, then effectWebm, then desc.
        this.effect = in.readParcelable(EquipmentEffectBean.class.getClassLoader());
        this.effectWebm = in.readParcelable(EquipmentEffectBean.class.getClassLoader());
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<EquipmentProperty> CREATOR = new Parcelable.Creator<EquipmentProperty>() {
        @Override
        public EquipmentProperty createFromParcel(Parcel source) {
            return new EquipmentProperty(source);
        }

        @Override
        public EquipmentProperty[] newArray(int size) {
            return new EquipmentProperty[size];
        }
    };
}
