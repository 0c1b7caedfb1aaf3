/*
 * Parcelable holder for the origin object attached to a comment push; PushCommentBean builds it
 * from JSON and parcels it as a nested value.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommenOriginBean implements Parcelable {

    public String relateid;
    public int type;
    public String image;
    public String title;
    public int status;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes relateid, type, image, title, status, and the Parcel constructor reads in this order,
     * so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.relateid);
        dest.writeInt(this.type);
        dest.writeString(this.image);
        dest.writeString(this.title);
        dest.writeInt(this.status);
    }

    public CommenOriginBean() {
    }

    public CommenOriginBean(Parcel in) {
        this.relateid = in.readString();
        this.type = in.readInt();
        this.image = in.readString();
        this.title = in.readString();
        this.status = in.readInt();
    }

    /**
     * readParcelable in PushCommentBean finds this field by name to rebuild the origin.
     */
    public static final Parcelable.Creator<CommenOriginBean> CREATOR = new Parcelable.Creator<CommenOriginBean>() {
        @Override
        public CommenOriginBean createFromParcel(Parcel source) {
            return new CommenOriginBean(source);
        }

        @Override
        public CommenOriginBean[] newArray(int size) {
            return new CommenOriginBean[size];
        }
    };
}
