/*
 * Wraps the server response for the fly-screen list: the base bean's fields, the entries and a
 * total count. It is also Parcelable, and it writes the parent's data before its own.
 */
package com.bralefen.views.emojiedit.liveflyscreenview;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

import java.util.ArrayList;

public class FlyBeanListBean extends BaseBean {

    public ArrayList<FlyBean> flyscreen_list;
    public int totalnum;


    public FlyBeanListBean() {
        super();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first. The Parcel constructor calls super(in) first to read
        // them back in the same position.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.flyscreen_list);
        dest.writeInt(this.totalnum);
    }

    public FlyBeanListBean(Parcel in) {
        super(in);
        // Pairs with writeTypedList. A null list is written as -1 and comes back as null, so
        // readers must still check flyscreen_list for null.
        this.flyscreen_list = in.createTypedArrayList(FlyBean.CREATOR);
        this.totalnum = in.readInt();
    }

    public static final Parcelable.Creator<FlyBeanListBean> CREATOR = new Parcelable.Creator<FlyBeanListBean>() {
        @Override
        public FlyBeanListBean createFromParcel(Parcel source) {
            return new FlyBeanListBean(source);
        }

        @Override
        public FlyBeanListBean[] newArray(int size) {
            return new FlyBeanListBean[size];
        }
    };
}
