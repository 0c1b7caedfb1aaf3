/*
 * Carries two long income values and a withdrawal status as a Parcelable, written and read in the
 * same fixed order: income_b, income_p, then status.
 */
package com.bralefen.bean.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public class BonusBean implements Parcelable {
    public long income_b;
    public long income_p;
    public int status;//提现状态，0不可提现1可提现

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(income_b);
        dest.writeLong(income_p);
        dest.writeInt(status);
    }

    public BonusBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing one side without
     * the other misaligns every later value.
     */
    public BonusBean(Parcel in) {
        this.income_b = in.readLong();
        this.income_p = in.readLong();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<BonusBean> CREATOR = new Parcelable.Creator<BonusBean>() {
        @Override
        public BonusBean createFromParcel(Parcel source) {
            return new BonusBean(source);
        }

        @Override
        public BonusBean[] newArray(int size) {
            return new BonusBean[size];
        }
    };
}
