/*
 * Groups fly-screen entries with a total count as a Parcelable, using FlyBean.CREATOR to rebuild
 * the list.
 */
package com.bralefen.views.emojiedit.liveflyscreenview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FlyScreenRecycleItemBean implements Parcelable {
    /**
     * Starts as an empty list so callers can add entries without creating one first.
     */
    public ArrayList<FlyBean> list = new ArrayList();
    public int totalnum;

    public FlyScreenRecycleItemBean() {
        super();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list before the count. The Parcel constructor reads them back in this order,
        // and a null list comes back as null.
        dest.writeTypedList(this.list);
        dest.writeInt(this.totalnum);
    }

    public FlyScreenRecycleItemBean(Parcel in) {
        this.list = in.createTypedArrayList(FlyBean.CREATOR);
        this.totalnum = in.readInt();
    }

    public static final Parcelable.Creator<FlyScreenRecycleItemBean> CREATOR = new Parcelable.Creator<FlyScreenRecycleItemBean>() {
        @Override
        public FlyScreenRecycleItemBean createFromParcel(Parcel source) {
            return new FlyScreenRecycleItemBean(source);
        }

        @Override
        public FlyScreenRecycleItemBean[] newArray(int size) {
            return new FlyScreenRecycleItemBean[size];
        }
    };
}
