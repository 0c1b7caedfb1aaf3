/*
 * Holds three strings and makes them Parcelable on top of BaseBean's own parcel data; CREATOR
 * rebuilds instances, and UserBean uses it for its binds list.
 */
package com.bralefen.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

public class BindBean extends BaseBean {
    public String source;
    public String rid;
    public String name;

    public BindBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, so the Parcel constructor must call super(in) before reading
        // the strings, and it must read them in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.source);
        dest.writeString(this.rid);
        dest.writeString(this.name);
    }

    public BindBean(Parcel in) {
        super(in);
        this.source = in.readString();
        this.rid = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BindBean> CREATOR = new Parcelable.Creator<BindBean>() {
        @Override
        public BindBean createFromParcel(Parcel source) {
            return new BindBean(source);
        }

        @Override
        public BindBean[] newArray(int size) {
            return new BindBean[size];
        }
    };
}
