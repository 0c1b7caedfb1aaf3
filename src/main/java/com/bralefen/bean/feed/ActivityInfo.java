/*
 * Builds an activity feed entry from JSON and parcels it after the BaseFeed header. fromJSON fills
 * title, background and url, and CREATOR reads the leading type int before the constructor reads
 * the header and these strings.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;

import org.json.JSONObject;

public class ActivityInfo extends BaseFeed {
	public String title;
	public String background;
	public String url;

	public ActivityInfo() {
		type = TYPE_ACTIVITY;
	}

	public static ActivityInfo fromJSON(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		ActivityInfo info = new ActivityInfo();
		// optString gives an empty string for an absent key, so a parsed entry has empty rather
		// than null fields when title, background or url is missing.
		info.title = obj.optString("title");
		info.background = obj.optString("background");
		info.url = obj.optString("url");
		return info;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(background);
		dest.writeString(url);
	}

	/**
	 * type is the type int the caller has already consumed. BaseFeed(Parcel) reads only relateid and
	 * tjdot.
	 */
	public ActivityInfo(Parcel parcel, int type) {
		super(parcel);
		this.type = type;
		title = parcel.readString();
		background = parcel.readString();
		url = parcel.readString();
	}

	public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
		public ActivityInfo createFromParcel(Parcel in) {
			// Java evaluates in.readInt() before the constructor body runs, so the type is
			// consumed ahead of BaseFeed's relateid and tjdot reads.
			return new ActivityInfo(in, in.readInt());
		}

		public ActivityInfo[] newArray(int size) {
			return new ActivityInfo[size];
		}
	};
}
