/*
 * One entry of result content, made of a count, a name and an icon, which writeToParcel and the
 * parcel constructor both handle in that order.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;

public class BackpackResultContentIconBean implements Parcelable {

    public int num;
    public String name;
    public String icon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    public BackpackResultContentIconBean() {
    }

    /**
     * Reads num, name and icon in the order writeToParcel wrote them; reordering either side
     * mismatches every later value.
     */
    public BackpackResultContentIconBean(Parcel in) {
        this.num = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
    }

    /**
     * Parcel.readList rebuilds entries of this type through the class loader passed to it, which
     * leads to this CREATOR.
     */
    public static final Parcelable.Creator<BackpackResultContentIconBean> CREATOR = new Parcelable.Creator<BackpackResultContentIconBean>() {
        public BackpackResultContentIconBean createFromParcel(Parcel source) {
            return new BackpackResultContentIconBean(source);
        }

        public BackpackResultContentIconBean[] newArray(int size) {
            return new BackpackResultContentIconBean[size];
        }
    };
}
