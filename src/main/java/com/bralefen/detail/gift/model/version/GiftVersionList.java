/*
 * Parcelable pair of a platform number and a version string, one entry in GiftVersionBean's list.
 */
package com.bralefen.detail.gift.model.version;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftVersionList implements Parcelable {
    public int platform;
    public String version;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written before the string, and the Parcel constructor reads them in that same
        // order.
        dest.writeInt(this.platform);
        dest.writeString(this.version);
    }

    public GiftVersionList() {
    }

    public GiftVersionList(Parcel in) {
        this.platform = in.readInt();
        this.version = in.readString();
    }

    /**
     * GiftVersionBean passes this CREATOR to createTypedArrayList to rebuild each entry.
     */
    public static final Parcelable.Creator<GiftVersionList> CREATOR = new Parcelable.Creator<GiftVersionList>() {
        @Override
        public GiftVersionList createFromParcel(Parcel source) {
            return new GiftVersionList(source);
        }

        @Override
        public GiftVersionList[] newArray(int size) {
            return new GiftVersionList[size];
        }
    };
}
