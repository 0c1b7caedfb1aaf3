/*
 * Wraps a gift list response: a total count and version kept as strings, plus the list of
 * GiftModel entries. Parcel support writes the BaseBean part first and then its own fields, and
 * the Parcel constructor reads them back in that same order.
 */
package com.bralefen.detail.gift.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

import java.util.List;

public class GiftListModel extends BaseBean {
	
	public String totalnum;
	public String version;
	public List<GiftModel> gift_list;

	public GiftListModel(){
		
	}

	@Override
	public String toString() {
		return "GiftListModel{" +
				"totalnum='" + totalnum + '\'' +
				", version='" + version + '\'' +
				", gift_list=" + gift_list +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.totalnum);
		dest.writeString(this.version);
		dest.writeTypedList(this.gift_list);
	}

	public GiftListModel(Parcel in) {
		super(in);
		this.totalnum = in.readString();
		this.version = in.readString();
		// Rebuilds each entry through GiftModel.CREATOR, matching the writeTypedList call in
		// writeToParcel.
		this.gift_list = in.createTypedArrayList(GiftModel.CREATOR);
	}

	public static final Parcelable.Creator<GiftListModel> CREATOR = new Parcelable.Creator<GiftListModel>() {
		@Override
		public GiftListModel createFromParcel(Parcel source) {
			return new GiftListModel(source);
		}

		@Override
		public GiftListModel[] newArray(int size) {
			return new GiftListModel[size];
		}
	};
}
