/*
 * Holds a user's account figures (balances, income, withdrawal totals, limits and timestamps) on
 * top of BaseBean, and moves part of them across a Parcel. writeToParcel lets BaseBean write its
 * own fields first, then appends this class's values in a fixed order that the Parcel constructor
 * reads back identically. Fields not written there, such as income_p_seven_days, the three float
 * balances, to_b_bean, content and settle_method, come back as 0 or null in a copy rebuilt from a
 * Parcel. toString also prints only some of the fields.
 */
package com.bralefen.bean.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

public class PocketBean extends BaseBean {

    public String uid;//	用户唯一识别标志
    public long balance;//	币，分
    public long income;//	收益，分
    public float charge;//	累计充值
    public long dealwith;//	用户已提现额度，单位豆
    public float dealwith_rmb;//	用户已提现额度，单位人民币
    public int locked;//	兑换限制，0可兑换，1不可兑换
    public String addtime;//	开通时间
    public String modtime;//	更新时间
    public long balance_p;//	播币，分
    public long voucher_balance;//	券，分
    public long frozen;//	主播冻结的金额
    public long income_b;    // 返点收益,分
    @Deprecated
    public long income_p;    // 旧算法的播币收益,分
    public long sun_balance;   //总花币
    public long sun_income;    //总播币
    public long xsd_balance;    //心水点余额,千分之一 1000=1点
    public long moment_rank;    //标签编号
    public long income_p_seven_days;//近一周播币收益
    public String datetime;
    public float balance_play_coin;//	付费房（Pcoin）余额
    public float balance_voice_coin;//	语音房余额
    public float balance_play_bean;//	付费房（Pbean）余额

    public String to_b_bean;//	>0余额状态（显示文案）转一转
    public String content;//	余额状态显示左半部
    public String settle_method;            //     弃用  结算方式；        值：BtoVCoin/BtoPCoin/BtoPCoinByCommon

    /**
     * Sets only uid; every other field keeps its Java default until assigned.
     */
    public PocketBean(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the seven-day value income_p_seven_days rather than the income field.
     */
    public long getIncome() {
        return income_p_seven_days;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PocketBean{" +
                "uid='" + uid + '\'' +
                ", balance=" + balance +
                ", income=" + income +
                ", charge=" + charge +
                ", dealwith=" + dealwith +
                ", dealwith_rmb=" + dealwith_rmb +
                ", locked=" + locked +
                ", addtime='" + addtime + '\'' +
                ", modtime='" + modtime + '\'' +
                ", balance_p=" + balance_p +
                ", voucher_balance=" + voucher_balance +
                ", frozen=" + frozen +
                ", income_b=" + income_b +
                ", income_p=" + income_p +
                ", sun_balance=" + sun_balance +
                ", sun_income=" + sun_income +
                ", xsd_balance=" + xsd_balance +
                ", moment_rank=" + moment_rank +
                ", income_p_seven_days=" + income_p_seven_days +
                ", datatime='" + datetime + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean's fields go first, so the Parcel constructor must call super(in) before reading
        // anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(this.uid);
        dest.writeLong(this.balance);
        dest.writeLong(this.income);
        dest.writeFloat(this.charge);
        dest.writeLong(this.dealwith);
        dest.writeFloat(this.dealwith_rmb);
        dest.writeInt(this.locked);
        dest.writeString(this.addtime);
        dest.writeString(this.modtime);
        dest.writeLong(this.balance_p);
        // Write order differs from declaration order: frozen follows balance_p and voucher_balance
        // comes near the end, and the Parcel constructor mirrors this exact sequence.
        dest.writeLong(this.frozen);
        dest.writeLong(this.income_b);
        dest.writeLong(this.income_p);
        dest.writeLong(this.sun_balance);
        dest.writeLong(this.sun_income);
        dest.writeLong(this.xsd_balance);
        dest.writeLong(this.moment_rank);
        dest.writeLong(this.voucher_balance);
        dest.writeString(this.datetime);
    }

    public PocketBean() {
    }

    public PocketBean(Parcel in) {
        // Consumes BaseBean's part of the parcel first, matching super.writeToParcel, then reads
        // the remaining values in the order they were written.
        super(in);
        this.uid = in.readString();
        this.balance = in.readLong();
        this.income = in.readLong();
        this.charge = in.readFloat();
        this.dealwith = in.readLong();
        this.dealwith_rmb = in.readFloat();
        this.locked = in.readInt();
        this.addtime = in.readString();
        this.modtime = in.readString();
        this.balance_p = in.readLong();
        this.frozen = in.readLong();
        this.income_b = in.readLong();
        this.income_p = in.readLong();
        this.sun_balance = in.readLong();
        this.sun_income = in.readLong();
        this.xsd_balance = in.readLong();
        this.moment_rank = in.readLong();
        this.voucher_balance = in.readLong();
        this.datetime = in.readString();
    }

    /**
     * Lets Android rebuild PocketBean objects through the Parcel constructor, including the ones
     * WalletBean writes with writeParcelable.
     */
    public static final Parcelable.Creator<PocketBean> CREATOR = new Parcelable.Creator<PocketBean>() {
        @Override
        public PocketBean createFromParcel(Parcel source) {
            return new PocketBean(source);
        }

        @Override
        public PocketBean[] newArray(int size) {
            return new PocketBean[size];
        }
    };
}
