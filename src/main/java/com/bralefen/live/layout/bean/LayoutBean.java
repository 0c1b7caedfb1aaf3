/*
 * Holds a layout version, a list of LayoutDetailsBean entries, a gift flag and screen width and
 * height ratios, and carries them across a Parcel. The list is parceled as a typed list through
 * LayoutDetailsBean.CREATOR.
 */
package com.bralefen.live.layout.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LayoutBean implements Parcelable {
    private long version;
    private List<LayoutDetailsBean> details;
    private boolean gift;

    /**
     * These ratios have getters but no setters in this class, and only the Parcel constructor
     * assigns them here, so a bean built by the no-arg constructor keeps 0 for both.
     */
    private int screen_width_ratio;
    private int screen_height_ratio;

    public LayoutBean() {
    }

    public long getVersion() {
        return version;
    }

    public List<LayoutDetailsBean> getDetails() {
        return details;
    }

    public boolean isGift() {
        return gift;
    }

    public int getScreen_width_ratio() {
        return screen_width_ratio;
    }

    public int getScreen_height_ratio() {
        return screen_height_ratio;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setDetails(List<LayoutDetailsBean> details) {
        this.details = details;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    @Override
    public String toString() {
        return "LayoutBean{" +
                "version=" + version +
                ", details=" + details +
                ", gift=" + gift +
                ", screen_width_ratio=" + screen_width_ratio +
                ", screen_height_ratio=" + screen_height_ratio +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes version, details, width ratio, height ratio, then gift last even though gift is
        // declared before the ratios; the constructor mirrors this order.
        dest.writeLong(this.version);
        // A null list is written as a -1 length, and createTypedArrayList then returns null rather
        // than an empty list.
        dest.writeTypedList(this.details);
        dest.writeInt(this.screen_width_ratio);
        dest.writeInt(this.screen_height_ratio);
        dest.writeByte(this.gift ? (byte) 1 : (byte) 0);
    }

    public LayoutBean(Parcel in) {
        this.version = in.readLong();
        // The list items are rebuilt by LayoutDetailsBean.CREATOR, so its write and read orders
        // must match as well.
        this.details = in.createTypedArrayList(LayoutDetailsBean.CREATOR);
        this.screen_width_ratio = in.readInt();
        this.screen_height_ratio = in.readInt();
        this.gift = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LayoutBean> CREATOR = new Parcelable.Creator<LayoutBean>() {
        @Override
        public LayoutBean createFromParcel(Parcel source) {
            return new LayoutBean(source);
        }

        @Override
        public LayoutBean[] newArray(int size) {
            return new LayoutBean[size];
        }
    };
}
