/*
 * Holds an image string, a url string and a show flag, and moves them through an Android Parcel.
 * writeToParcel writes image, then url, then show as one byte, and the parcel constructor reads
 * them back in that same order, so the two must change together. CREATOR lets
 * Parcel.readParcelable rebuild instances, as GiftPropertyModel does for its description field.
 */
package com.bralefen.detail.gift.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftPropertyDescription implements Parcelable {

    private String image;

    private String url;

    private boolean show;

    public GiftPropertyDescription(Parcel in) {
        image = in.readString();
        url = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        show = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(image);
        parcel.writeString(url);
        parcel.writeByte((byte) (show ? 1 : 0));
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShow() {
        return show;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Creator<GiftPropertyDescription> CREATOR = new Creator<GiftPropertyDescription>() {
        @Override
        public GiftPropertyDescription createFromParcel(Parcel in) {
            return new GiftPropertyDescription(in);
        }

        @Override
        public GiftPropertyDescription[] newArray(int size) {
            return new GiftPropertyDescription[size];
        }
    };
}
