/*
 * Describes a red packet: an id, a type, an amount, a share count, two host figures and a comment,
 * parcelled in a fixed field order.
 */
package com.bralefen.bean.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public class RedBean implements Parcelable {
    public String tsId;
    public int type;
    public int amount;
    public String comment;
    public int shares;
    public int hostAmount;
    public int hostIncome;

    /**
     * Values meant for type; nothing in this class checks that type holds one of them.
     */
    public static final int TYPE_AVERAGE = 1;
    public static final int TYPE_RANDOM = 2;
    public static final int TYPE_FOR_ANCHOR = 3;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is tsId, type, amount, hostAmount, hostIncome, shares, comment, which
        // differs from declaration order; the Parcel constructor reads in this same order, so both
        // sides must change together.
        dest.writeString(this.tsId);
        dest.writeInt(this.type);
        dest.writeInt(this.amount);
        dest.writeInt(this.hostAmount);
        dest.writeInt(this.hostIncome);
        dest.writeInt(this.shares);
        dest.writeString(this.comment);
    }

    public RedBean() {
    }

    public RedBean(Parcel in) {
        this.tsId = in.readString();
        this.type = in.readInt();
        this.amount = in.readInt();
        this.hostAmount = in.readInt();
        this.hostIncome = in.readInt();
        this.shares = in.readInt();
        this.comment = in.readString();
    }

    public static final Parcelable.Creator<RedBean> CREATOR = new Parcelable.Creator<RedBean>() {
        @Override
        public RedBean createFromParcel(Parcel source) {
            return new RedBean(source);
        }

        @Override
        public RedBean[] newArray(int size) {
            return new RedBean[size];
        }
    };
}
