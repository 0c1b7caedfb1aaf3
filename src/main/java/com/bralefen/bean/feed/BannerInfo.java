/*
 * Represents a hot-activity banner feed entry: fromJSON reads image, url, pos and a nested
 * feed.relateid, and writeToParcel stores them after the BaseFeed header. CREATOR consumes the
 * type int and passes it to the two-argument constructor.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;

import org.json.JSONObject;

public class BannerInfo extends BaseFeed {
	public String image;
	public String url;
	public int pos;
	/**
	 * This field hides BaseFeed.relateid: fromJSON and the Parcel code in this class reach this
	 * one, BaseFeed code reaches its own, and both are parceled.
	 */
	public String relateid;

	public BannerInfo() {
		type = TYPE_HOT_ACTIVITY;
	}

	public static BannerInfo fromJSON(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		BannerInfo info = new BannerInfo();
		info.image = obj.optString("image");
		info.url = obj.optString("url");
		info.pos = obj.optInt("pos");
		JSONObject feedObj = obj.optJSONObject("feed");
		if (feedObj != null) {
			info.relateid = feedObj.optString("relateid");
		}
		return info;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(image);
		dest.writeString(url);
		dest.writeInt(pos); 
		dest.writeString(relateid);
	}

	public BannerInfo(Parcel parcel, int type) {
		super(parcel);
		this.type = type;
		image = parcel.readString();
		url = parcel.readString();
		pos = parcel.readInt();
		relateid = parcel.readString();
	}

	/**
	 * Unlike the two-argument form, it does not set type, which keeps its default 0 unless the
	 * caller assigns it, and the type int must already be consumed.
	 */
	public BannerInfo(Parcel parcel) {
		super(parcel);
		image = parcel.readString();
		url = parcel.readString();
		pos = parcel.readInt();
		relateid = parcel.readString();
	}

	public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
		public BannerInfo createFromParcel(Parcel in) {
			return new BannerInfo(in, in.readInt());
		}

		public BannerInfo[] newArray(int size) {
			return new BannerInfo[size];
		}
	};
}
