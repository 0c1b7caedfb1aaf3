/*
 * Carries a single repeatGift int through an Android Parcel.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftPropertyAndroidBean implements Parcelable {
	public int repeatGift;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the same single int as the Parcel constructor, to refill an existing instance; it must
	 * match what writeToParcel writes.
	 */
	public void readFromParcel(Parcel src) {
		repeatGift = src.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(repeatGift);
	}
	public GiftPropertyAndroidBean() {
	}
	public GiftPropertyAndroidBean(Parcel in) {
		repeatGift = in.readInt();
	}
	
	public static final Parcelable.Creator<GiftPropertyAndroidBean> CREATOR = new Parcelable.Creator<GiftPropertyAndroidBean>() {
		public GiftPropertyAndroidBean createFromParcel(Parcel in) {
			return new GiftPropertyAndroidBean(in);
		}

		public GiftPropertyAndroidBean[] newArray(int size) {
			return new GiftPropertyAndroidBean[size];
		}
	};

}
