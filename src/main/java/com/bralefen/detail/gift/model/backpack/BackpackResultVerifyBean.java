/*
 * Bundles a use result, the use request and the item it concerned into one parcelable so the three
 * can be passed together. Each member is written and read as a nested parcelable in the same
 * order.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;

public class BackpackResultVerifyBean implements Parcelable {

    public BackpackResultData backpackResultData;
    public BackpackUseBean backpackUseBean;
    public BackpackItem backpackItem;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.backpackResultData, flags);
        dest.writeParcelable(this.backpackUseBean, flags);
        dest.writeParcelable(this.backpackItem, flags);
    }

    public BackpackResultVerifyBean() {
    }

    /**
     * Each read uses that member's class loader and follows writeToParcel's order: result, then
     * request, then item. A member that was written as null comes back null.
     */
    public BackpackResultVerifyBean(Parcel in) {
        this.backpackResultData = in.readParcelable(BackpackResultData.class.getClassLoader());
        this.backpackUseBean = in.readParcelable(BackpackUseBean.class.getClassLoader());
        this.backpackItem = in.readParcelable(BackpackItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<BackpackResultVerifyBean> CREATOR = new Parcelable.Creator<BackpackResultVerifyBean>() {
        public BackpackResultVerifyBean createFromParcel(Parcel source) {
            return new BackpackResultVerifyBean(source);
        }

        public BackpackResultVerifyBean[] newArray(int size) {
            return new BackpackResultVerifyBean[size];
        }
    };
}
