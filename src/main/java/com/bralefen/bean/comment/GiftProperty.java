/*
 * Gift display flags held as int fields, plus an optional nested property_android, carried between
 * components as a Parcelable. isSupportRepeatSendGift combines the nested flag with this object's
 * own flag, and the Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物的详细属性
 */
public class GiftProperty implements Parcelable {

    public int effectGift;

    public int effectPngGift;

    public GiftPropertyAndroidBean property_android;

    public int smallGift;

    public int effectGiftRepeat; //0:不支持连送 1:支持连送

    public GiftProperty() {
    }

    /**
     * Gives a default instance: every int is 0 and property_android is null, so
     * isSupportRepeatSendGift is false.
     */
    public static GiftProperty createCompatible() {
        return new GiftProperty();
    }

    /**
     * Either source is enough. For example, property_android null with effectGiftRepeat 1 returns
     * true, and property_android.repeatGift 1 with effectGiftRepeat 0 also returns true.
     */
    public boolean isSupportRepeatSendGift() {
        boolean result = property_android != null && property_android.repeatGift == 1;
        return result || effectGiftRepeat == 1;
    }

    @Override
    public String toString() {
        return "GiftProperty{" +
                ", effectGift=" + effectGift +
                ", effectPngGift=" + effectPngGift +
                ", property_android=" + property_android +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.effectGift);
        dest.writeInt(this.effectPngGift);
        dest.writeParcelable(this.property_android, flags);
        dest.writeInt(this.smallGift);
        dest.writeInt(this.effectGiftRepeat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must mirror writeToParcel: the two effect ints, then the nested parcelable, then
     * smallGift and effectGiftRepeat.
     */
    public GiftProperty(Parcel in) {
        this.effectGift = in.readInt();
        this.effectPngGift = in.readInt();
        this.property_android = in.readParcelable(GiftPropertyAndroid.class.getClassLoader());
        this.smallGift = in.readInt();
        this.effectGiftRepeat = in.readInt();
    }

    public static final Creator<GiftProperty> CREATOR = new Creator<GiftProperty>() {
        @Override
        public GiftProperty createFromParcel(Parcel in) {
            return new GiftProperty(in);
        }

        @Override
        public GiftProperty[] newArray(int size) {
            return new GiftProperty[size];
        }
    };
}
