/*
 * Feed item holding a list of action icons, parsed from JSON by fromJSON and passed around as a
 * Parcelable. The no-argument constructor sets type 12. writeToParcel writes BaseFeed's fields and
 * then the icon list, while CREATOR reads one int as the type before reading the base fields and
 * the list.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.feed.BaseFeed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionFeed extends BaseFeed {
	public List<ActionIcon> icons;
	public static ActionFeed fromJSON(JSONObject json) {
		
		// If "icons" is missing or is not an array, icons becomes an empty list rather than null.
		// An entry that is not a JSON object throws on the cast and is skipped, and a missing key
		// becomes "".
		JSONArray jsonarray = json.optJSONArray("icons");
		ActionFeed feed = new ActionFeed();
		List<ActionIcon> newcards = new ArrayList<ActionIcon>();
		if (jsonarray!=null){
			int length = jsonarray.length();
			for (int i = 0; i < length; i++) {
				try {
					JSONObject obj = (JSONObject) jsonarray.get(i);
					ActionIcon ic = new ActionIcon();
					ic.name = obj.optString("name","");
					ic.icon = obj.optString("icon", "");
					ic.url = obj.optString("url", "");
					newcards.add(ic);
				} catch (Exception e) {
				}
			}
		}
		feed.icons = newcards;
		return feed;
	}
	public ActionFeed(){
		this.type = 12;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(icons);
	}
	
	public static final Parcelable.Creator<ActionFeed> CREATOR = new Parcelable.Creator<ActionFeed>() {

		@Override
		public ActionFeed createFromParcel(Parcel source) {
			// readInt is evaluated as an argument, so it consumes its int before the constructor
			// reads the BaseFeed fields.
			return new ActionFeed(source, source.readInt());
		}

		@Override
		public ActionFeed[] newArray(int size) {
			return new ActionFeed[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
	
	public ActionFeed(Parcel source,int type){
		super(source);
		this.type = type;
		icons = source.createTypedArrayList(ActionIcon.CREATOR);
	}

	/**
	 * Unlike the two-argument constructor, this one does not assign type itself.
	 */
	public ActionFeed(Parcel source) {
		super(source);
		icons = source.createTypedArrayList(ActionIcon.CREATOR);
	}

}
