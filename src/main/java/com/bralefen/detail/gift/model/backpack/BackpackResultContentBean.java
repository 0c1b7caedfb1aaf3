/*
 * Wraps the list of icon entries shown in a result dialog's content, and parcels it with writeList
 * and readList.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BackpackResultContentBean implements Parcelable {
    public List<BackpackResultContentIconBean> item_list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.item_list);
    }

    public BackpackResultContentBean() {
    }

    public BackpackResultContentBean(Parcel in) {
        // The list is created before readList fills it, so item_list is never null on an
        // unparcelled instance. readList needs the element class loader to find each entry's
        // CREATOR.
        this.item_list = new ArrayList<BackpackResultContentIconBean>();
        in.readList(this.item_list, BackpackResultContentIconBean.class.getClassLoader());
    }

    public static final Creator<BackpackResultContentBean> CREATOR = new Creator<BackpackResultContentBean>() {
        public BackpackResultContentBean createFromParcel(Parcel source) {
            return new BackpackResultContentBean(source);
        }

        public BackpackResultContentBean[] newArray(int size) {
            return new BackpackResultContentBean[size];
        }
    };
}
