/*
 * Parcelable response bean built on BaseBean, holding a list of per-platform gift versions plus
 * two string fields.
 */
package com.bralefen.detail.gift.model.version;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

import java.util.List;

public class GiftVersionBean extends BaseBean {

    /**
     * Starts null; createTypedArrayList in the Parcel constructor also returns null when a null
     * list was written.
     */
    public List<GiftVersionList> list = null;
    public String totalnum;
    public String panel_fold_min_amount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean writes its fields first, and the Parcel constructor calls super(in) first, so
        // the base data always comes before the list and the two strings.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.list);
        dest.writeString(this.totalnum);
        dest.writeString(this.panel_fold_min_amount);
    }

    public GiftVersionBean() {
    }

    public GiftVersionBean(Parcel in) {
        super(in);
        this.list = in.createTypedArrayList(GiftVersionList.CREATOR);
        this.totalnum = in.readString();
        this.panel_fold_min_amount = in.readString();
    }

    public static final Parcelable.Creator<GiftVersionBean> CREATOR = new Parcelable.Creator<GiftVersionBean>() {
        @Override
        public GiftVersionBean createFromParcel(Parcel source) {
            return new GiftVersionBean(source);
        }

        @Override
        public GiftVersionBean[] newArray(int size) {
            return new GiftVersionBean[size];
        }
    };
}
