/*
 * Carries a title name, link, gift id and two AuchorBean parties across a Parcel, layering its own
 * fields after whatever the BaseBean superclass writes. The constructor calls super(src) first and
 * writeToParcel calls super first, so the superclass data sits at the front of the parcel and both
 * sides must keep the same order.
 */
package com.bralefen.detail.gift.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.AuchorBean;
import com.lidroid.xutils.BaseBean;

public class GiftTitleBean extends BaseBean {
    public String title_name; //自定义称号名称
    public String title_link; //称号链接
    public String giftid;
    public AuchorBean title_sender;
    public AuchorBean title_receiver;

    public GiftTitleBean() {
    }

    public GiftTitleBean(Parcel src) {
        super(src);
        title_name = src.readString();
        title_link = src.readString();
        giftid = src.readString();
        // readParcelable returns null when null was written, so a missing sender or receiver
        // survives the round trip as null.
        title_sender = src.readParcelable(AuchorBean.class.getClassLoader());
        title_receiver = src.readParcelable(AuchorBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title_name);
        dest.writeString(title_link);
        dest.writeString(giftid);
        dest.writeParcelable(title_sender, flags);
        dest.writeParcelable(title_receiver, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GiftTitleBean> CREATOR = new Parcelable.Creator<GiftTitleBean>() {
        @Override
        public GiftTitleBean createFromParcel(Parcel parcel) {
            return new GiftTitleBean(parcel);
        }

        @Override
        public GiftTitleBean[] newArray(int i) {
            return new GiftTitleBean[i];
        }
    };
}
