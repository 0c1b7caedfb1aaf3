/*
 * Parcelable holder for one lottery gift with an id, a name and an integer price. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.bralefen.focuslottery.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LotteryGiftBean implements Parcelable {
    public String gift_id;
    public String gift_name;
    public int gift_price;

    public LotteryGiftBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gift_id);
        dest.writeString(gift_name);
        dest.writeInt(gift_price);
    }

    /**
     * Reads id, name, then price, the exact order writeToParcel writes them; changing the order on
     * only one side would mix up the values.
     */
    public LotteryGiftBean(Parcel in) {
        this.gift_id = in.readString();
        this.gift_name = in.readString();
        this.gift_price = in.readInt();
    }

    public static final Creator<LotteryGiftBean> CREATOR = new Creator<LotteryGiftBean>() {
        @Override
        public LotteryGiftBean createFromParcel(Parcel source) {
            return new LotteryGiftBean(source);
        }

        @Override
        public LotteryGiftBean[] newArray(int size) {
            return new LotteryGiftBean[size];
        }
    };
}
