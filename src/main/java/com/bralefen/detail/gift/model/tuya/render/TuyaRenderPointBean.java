/*
 * Parcelable record for one doodle stroke: the gift id, the effect folder path built from it, and
 * its coordinates.
 */
package com.bralefen.detail.gift.model.tuya.render;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TuyaRenderPointBean implements Parcelable {

    public String giftid;

    public String path;

    /**
     * Flat list of alternating x and y values, two entries per point, in the order parsed.
     */
    public List<Integer> pointArray;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.giftid);
        dest.writeString(this.path);
        // Field order here must match the Parcel constructor, which reads giftid, path, then the
        // list.
        dest.writeList(this.pointArray);
    }

    public TuyaRenderPointBean() {
    }

    public TuyaRenderPointBean(Parcel in) {
        this.giftid = in.readString();
        this.path = in.readString();
        // readList fills an existing list, so a fresh ArrayList is created first.
        this.pointArray = new ArrayList<Integer>();
        in.readList(this.pointArray, Integer.class.getClassLoader());
    }

    public static final Creator<TuyaRenderPointBean> CREATOR = new Creator<TuyaRenderPointBean>() {
        @Override
        public TuyaRenderPointBean createFromParcel(Parcel source) {
            return new TuyaRenderPointBean(source);
        }

        @Override
        public TuyaRenderPointBean[] newArray(int size) {
            return new TuyaRenderPointBean[size];
        }
    };
}
