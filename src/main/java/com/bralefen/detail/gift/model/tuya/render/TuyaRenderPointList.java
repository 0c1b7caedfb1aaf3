/*
 * Parcelable result of parsing a doodle string: the ordered stroke beans plus a map from gift id
 * to the GiftEffectModel found for it.
 */
package com.bralefen.detail.gift.model.tuya.render;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.detail.gift.model.GiftEffectModel;

import java.util.HashMap;
import java.util.List;

public class TuyaRenderPointList implements Parcelable {

    public HashMap<String,GiftEffectModel> giftmap;

    public List<TuyaRenderPointBean> pointList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map goes through Java serialization, so every GiftEffectModel in it must be
        // serializable; the bean list uses each bean's own CREATOR.
        dest.writeSerializable(this.giftmap);
        dest.writeTypedList(this.pointList);
    }

    public TuyaRenderPointList() {
    }

    public TuyaRenderPointList(Parcel in) {
        // Reads back in write order; the cast from readSerializable is unchecked.
        this.giftmap = (HashMap<String, GiftEffectModel>) in.readSerializable();
        this.pointList = in.createTypedArrayList(TuyaRenderPointBean.CREATOR);
    }

    public static final Parcelable.Creator<TuyaRenderPointList> CREATOR = new Parcelable.Creator<TuyaRenderPointList>() {
        @Override
        public TuyaRenderPointList createFromParcel(Parcel source) {
            return new TuyaRenderPointList(source);
        }

        @Override
        public TuyaRenderPointList[] newArray(int size) {
            return new TuyaRenderPointList[size];
        }
    };
}
