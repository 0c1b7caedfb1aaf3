/*
 * Holds two integer control flags, read from a JSON object or passed between Android components as
 * a Parcelable; the parcel constructor must read the ints in the same order that writeToParcel
 * writes them.
 */
package com.bralefen.kmusic.bean.control;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Setting implements Parcelable {
	public int switch_allow = 1;
	public int show_rank_list = 0;  //1显示排行榜，0不显示排行榜
	
	public Setting() {};
	
	public static Setting fromJSON(JSONObject json) {
		if (null == json) {
			return null;
		}
		Setting setting = new Setting();
		// Absent keys fall back to the field initializer defaults, so partial JSON gives the same
		// values as a new instance.
		setting.switch_allow = json.optInt("switch_allow", 1);
		setting.show_rank_list = json.optInt("show_rank_list", 0);
		return setting;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(switch_allow);
		dest.writeInt(show_rank_list);
	}
	
	public static final Parcelable.Creator<Setting> CREATOR = new Parcelable.Creator<Setting>() {
		public Setting createFromParcel(Parcel in) {
			return new Setting(in);
		}

		public Setting[] newArray(int size) {
			return new Setting[size];
		}
	};
	
	public Setting(Parcel in) {
		switch_allow = in.readInt();
		show_rank_list = in.readInt();
	}
}
