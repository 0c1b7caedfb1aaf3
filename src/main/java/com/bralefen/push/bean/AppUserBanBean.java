/*
 * Push message for a ban notice: it adds a reason and an expire string to the shared base fields.
 * parse fills them from JSON after the base step, and the Parcel methods carry them after the base
 * layout.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUserBanBean extends BasePushMessage {
	
	public String reason;

	public String expire;
	

	public AppUserBanBean(){
		
	}
	

	@Override
	public void parse(JSONObject j) {
		super.parse(j);
		if (j != null) {
			// Both keys are read inside one try, so a JSONException on reason leaves expire unset,
			// while a missing key just leaves its field null.
			try {
				if (j.has("reason")) {
					reason = j.getString("reason");
				}
				if (j.has("expire")) {
					expire = j.getString("expire");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.reason);
		dest.writeString(this.expire);
	}

	/**
	 * Reads the base fields, reason, then expire, the order writeToParcel writes them.
	 */
	public AppUserBanBean(Parcel in) {
		super(in);
		this.reason   = in.readString();
		this.expire    = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<AppUserBanBean> CREATOR = new Parcelable.Creator<AppUserBanBean>() {
		@Override
		public AppUserBanBean createFromParcel(Parcel source) {
			return new AppUserBanBean(source);
		}

		@Override
		public AppUserBanBean[] newArray(int size) {
			return new AppUserBanBean[size];
		}
	};
}
