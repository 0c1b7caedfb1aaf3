/*
 * Holds a blacklist response on top of BaseBean: a more flag, an offset, a list of BlackBean users
 * and a list of uid strings in bids. After BaseBean's part, only users is parcelled, so more,
 * offset and bids return to false, 0 and null in a copy read from a Parcel.
 */
package com.bralefen.blacklist;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

import java.util.List;

public class BlackListBean extends BaseBean {
    public boolean more;
    public int offset;

    public List<BlackBean> users = null;
    public List<String> bids = null;

    @Override
    public String toString() {
        return "BlackListBean{" +
                "users=" + users +
                '}';
    }

    public BlackListBean() {

    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(users);
    }

    public BlackListBean(Parcel in) {
        super(in);
        // createTypedArrayList rebuilds each element through BlackBean.CREATOR, matching
        // writeTypedList on the write side.
        this.users = in.createTypedArrayList(BlackBean.CREATOR);
    }

    public static final Parcelable.Creator<BlackListBean> CREATOR = new Parcelable.Creator<BlackListBean>() {
        @Override
        public BlackListBean createFromParcel(Parcel source) {
            return new BlackListBean(source);
        }

        @Override
        public BlackListBean[] newArray(int size) {
            return new BlackListBean[size];
        }
    };
}
