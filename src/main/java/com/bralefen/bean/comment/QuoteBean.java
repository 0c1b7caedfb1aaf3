/*
 * Holds a quoted item: its id, a deleted flag, the text and the AuchorBean user, and carries them
 * through a Parcel in a fixed field order.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.AuchorBean;

public class QuoteBean implements Parcelable {
    public String qid;
    public boolean deleted;
    public String content;
    public AuchorBean user;

    public QuoteBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qid);
        // The flag travels as a single byte, 1 or 0, read back with readByte() != 0.
        dest.writeByte((byte) (this.deleted ? 1 : 0));
        dest.writeString(this.content);
        // The user is written with flags 0, not the flags passed in; writeParcelable stores its
        // class name so the constructor can rebuild it with AuchorBean's class loader, or get null
        // if none was written.
        dest.writeParcelable(this.user, 0);
    }

    public QuoteBean(Parcel in) {
        this.qid = in.readString();
        this.deleted = in.readByte() != (byte) 0;
        this.content = in.readString();
        this.user = (AuchorBean) in.readParcelable(AuchorBean.class.getClassLoader());
    }

    public static final Creator<QuoteBean> CREATOR = new Creator<QuoteBean>() {
        @Override
        public QuoteBean createFromParcel(Parcel source) {
            return new QuoteBean(source);
        }

        @Override
        public QuoteBean[] newArray(int size) {
            return new QuoteBean[size];
        }
    };
}
