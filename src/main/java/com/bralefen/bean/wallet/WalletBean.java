/*
 * Groups a user's wallet data on top of BaseBean: two PocketBean snapshots, a BonusBean,
 * yesterday's income and a set of withdrawal and exchange switches. WalletBeanParser builds it
 * from JSON. For parcelling, BaseBean's part is written first, then account, yesterday_income,
 * pocket and bonus, and the Parcel constructor reads them back in that order. currencies and the
 * enable_ flags are not parcelled, so a copy read from a Parcel has null and false there.
 */
package com.bralefen.bean.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

public class WalletBean extends BaseBean {
    public PocketBean account;
    public PocketBean pocket;
    public BonusBean bonus;
    public long yesterday_income;

    public String currencies;//bTicket,pBean,pTicket,xsd

    public boolean enable_exchange = false;//	按比例播币兑换xsd开关
    public boolean enable_anchor_withdraw;//	普通公会主播提现开关
    public boolean enable_play_withdraw;//付费房主播PCoin提现开关
    public boolean enable_family_withdraw;//游戏族长开关
    public boolean enable_voice_withdraw;//音频主播 提现开关

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "WalletBean{" +
                "account=" + account +
                ", yesterday_income=" + yesterday_income +
                ", pocket=" + pocket +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records each nested object's class name, so a null account, pocket or
        // bonus is allowed and is read back as null.
        dest.writeParcelable(this.account, flags);
        dest.writeLong(this.yesterday_income);
        dest.writeParcelable(this.pocket, flags);
        dest.writeParcelable(this.bonus, flags);
    }

    public WalletBean() {
    }

    public WalletBean(Parcel in) {
        super(in);
        this.account = in.readParcelable(PocketBean.class.getClassLoader());
        this.yesterday_income = in.readLong();
        this.pocket = in.readParcelable(PocketBean.class.getClassLoader());
        this.bonus = in.readParcelable(BonusBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<WalletBean> CREATOR = new Parcelable.Creator<WalletBean>() {
        @Override
        public WalletBean createFromParcel(Parcel source) {
            return new WalletBean(source);
        }

        @Override
        public WalletBean[] newArray(int size) {
            return new WalletBean[size];
        }
    };
}
