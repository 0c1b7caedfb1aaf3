/*
 * Records the current second-level fly-screen choice: the chosen entry plus its position and page,
 * with -1 meaning not set. FlyCommentManager persists it as JSON, and it can also travel through a
 * Parcel.
 */
package com.bralefen.views.emojiedit.liveflyscreenview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用来存储当前的二级浮屏信息
 */
public class FlyScreenCheckBean implements Parcelable {
    public FlyBean mFlyBean;
    public int position = -1;
    public int page = -1;


    public FlyScreenCheckBean() {
        super();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeInt(this.page);
        // writeParcelable stores the bean's class name before its contents. The constructor reads
        // it back with FlyBean's class loader after the two ints, in the same order.
        dest.writeParcelable(this.mFlyBean, flags);
    }

    public FlyScreenCheckBean(Parcel in) {
        this.position = in.readInt();
        this.page = in.readInt();
        this.mFlyBean = in.readParcelable(FlyBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlyScreenCheckBean> CREATOR = new Parcelable.Creator<FlyScreenCheckBean>() {
        @Override
        public FlyScreenCheckBean createFromParcel(Parcel source) {
            return new FlyScreenCheckBean(source);
        }

        @Override
        public FlyScreenCheckBean[] newArray(int size) {
            return new FlyScreenCheckBean[size];
        }
    };
}
