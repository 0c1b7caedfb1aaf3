/*
 * Extends AuchorBean with a gift name and a gift property bean, and adds both to the Parcel form
 * after the base fields. The Parcel constructor and CREATOR rebuild the object in that same order.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.comment.GiftPropertyBean;

public class GiftAuchorBean extends AuchorBean {
    public String giftname;
    public GiftPropertyBean property;

    @Override
    public void readFromParcel(Parcel in) {
        giftname = in.readString();
        property = in.readParcelable(GiftPropertyBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(giftname);
        dest.writeParcelable(property, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GiftAuchorBean() {
    }

    public GiftAuchorBean(Parcel in) {
        super(in);
        giftname = in.readString();
        property = in.readParcelable(GiftPropertyBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiftAuchorBean> CREATOR = new Parcelable.Creator<GiftAuchorBean>() {
        @Override
        public GiftAuchorBean createFromParcel(Parcel source) {
            return new GiftAuchorBean(source);
        }

        @Override
        public GiftAuchorBean[] newArray(int size) {
            return new GiftAuchorBean[size];
        }
    };
}
