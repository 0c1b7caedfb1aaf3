/*
 * Extends the id and url item with a text string, and both writing and reading go through the
 * parent first and then text, so the parcel holds id, url, text.
 */
package com.bralefen.bean.equipments.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleCardBean extends ActivityItemBean {

    public String text;

    public TitleCardBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(text);
    }

    public TitleCardBean(Parcel parcel) {
        super(parcel);
        this.text = parcel.readString();
    }

    /**
     * This CREATOR is what readParcelable finds for a stored TitleCardBean, so text is read as the
     * third string after the inherited two.
     */
    public static final Parcelable.Creator<TitleCardBean> CREATOR = new Parcelable.Creator<TitleCardBean>() {
        @Override
        public TitleCardBean createFromParcel(Parcel source) {
            return new TitleCardBean(source);
        }

        @Override
        public TitleCardBean[] newArray(int size) {
            return new TitleCardBean[size];
        }
    };
}
