/*
 * Holds the name, icon and url of one action entry. writeToParcel stores them as three strings in
 * that fixed order, and the Parcel constructor must read them back in the same order.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ActionIcon implements Parcelable {
	public String name;
	public String icon;
	public String url;
	/**
	 * Builds size identical sample entries with fixed values; a size of zero or less returns an
	 * empty list.
	 */
	public static List<ActionIcon> getTest(int size){
		 List<ActionIcon> icons = new ArrayList<ActionIcon>();
		 for(int i=0;i<size;i++){
			 ActionIcon ai = new ActionIcon();
			 ai.name = "name";
			 ai.icon = "http://images.example/853c9f07220e80e8ac0420012e5bd63c.jpg";
			 ai.url = "sampleapp://app.example/goto/pengpeng";
			 icons.add(ai);
		 }
		 return icons;
	 }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(icon);
		dest.writeString(url);
	}

	public static final Parcelable.Creator<ActionIcon> CREATOR = new Parcelable.Creator<ActionIcon>() {

		@Override
		public ActionIcon createFromParcel(Parcel source) {
			return new ActionIcon(source);
		}

		@Override
		public ActionIcon[] newArray(int size) {
			return new ActionIcon[size];
		}
	};

	/**
	 * The read order must match writeToParcel exactly, or the fields shift into the wrong members.
	 */
	public ActionIcon(Parcel source) {
		name = source.readString();
		icon = source.readString();
		url = source.readString();
	}
	
	public ActionIcon(){}

}
