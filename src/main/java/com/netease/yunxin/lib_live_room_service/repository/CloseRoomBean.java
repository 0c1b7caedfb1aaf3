/*
 * Carries four string figures shown when a room closes and makes them Parcelable. writeToParcel,
 * readFromParcel and the Parcel constructor all use the same field order: watches, beans,
 * duration, followers.
 */
package com.netease.yunxin.lib_live_room_service.repository;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关闭房间
 */
public class CloseRoomBean implements Parcelable {

    public String watches;
    public String beans;
    public String duration;
    public String followers;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 通过 Parcel 的 read 方法获取数据，顺序要和 CloseRoomBean
     * 的构造方法对应。
     */
    public void readFromParcel(Parcel in) {
        // Refills an existing instance in place, while CREATOR builds a new one through the Parcel
        // constructor.
        watches = in.readString();
        beans = in.readString();
        duration = in.readString();
        followers = in.readString();
    }

    /**
     * 方法中参数 Parcel 当做一个容器，把
     * CloseRoomBean 的数据写入这个容器。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(watches);
        dest.writeString(beans);
        dest.writeString(duration);
        dest.writeString(followers);
    }

    public CloseRoomBean() {

    }

    public CloseRoomBean(Parcel in) {
        watches = in.readString();
        beans = in.readString();
        duration = in.readString();
        followers = in.readString();
    }

    public static final Parcelable.Creator<CloseRoomBean> CREATOR = new Parcelable.Creator<CloseRoomBean>() {
        // Android looks up this static CREATOR field to rebuild instances from a Parcel.
        public CloseRoomBean createFromParcel(Parcel source) {
            return new CloseRoomBean(source);
        }

        /**
         * 调用 newArray 进行 CloseRoomBean[] 数组的实例化。
         */
        public CloseRoomBean[] newArray(int size) {
            return new CloseRoomBean[size];
        }
    };

}
