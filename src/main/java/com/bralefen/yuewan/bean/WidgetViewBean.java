/*
 * Describes one widget entry with an id, title, icon, dynamic_img and a jump_data target. It
 * implements Parcelable directly rather than through a base class. Its only constructor reads from
 * a Parcel.
 */
package com.bralefen.yuewan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.main.home.bean.BaseJumpData;

public class WidgetViewBean implements Parcelable {
    private String id;
    //对应的模块title
    private String title;
    //对应图标
    private String icon;
    private String dynamic_img;
    private BaseJumpData jump_data;

    public String getDynamic_img() {
        return dynamic_img;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public BaseJumpData getJump_data() {
        return jump_data;
    }

    public String getTitle() {
        return title;
    }

    public void setDynamic_img(String dynamic_img) {
        this.dynamic_img = dynamic_img;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJump_data(BaseJumpData jump_data) {
        this.jump_data = jump_data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Zero means nothing here holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings go first in this order, then jump_data with its class name. The Parcel
        // constructor reads them back in the same order.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.dynamic_img);
        dest.writeParcelable(this.jump_data, flags);
    }

    public WidgetViewBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.dynamic_img = in.readString();
        // BaseJumpData's class loader lets readParcelable find the class named in the parcel. A
        // jump_data written as null reads back as null.
        this.jump_data = in.readParcelable(BaseJumpData.class.getClassLoader());
    }

    public static final Parcelable.Creator<WidgetViewBean> CREATOR = new Parcelable.Creator<WidgetViewBean>() {
        @Override
        public WidgetViewBean createFromParcel(Parcel source) {
            return new WidgetViewBean(source);
        }

        @Override
        public WidgetViewBean[] newArray(int size) {
            return new WidgetViewBean[size];
        }
    };
}
