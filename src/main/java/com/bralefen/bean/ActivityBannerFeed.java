/*
 * Feed item holding banner cards built by CardInfo.fromJson and passed around as a Parcelable. The
 * no-argument constructor sets type 13. writeToParcel writes BaseFeed's fields and then the card
 * list, while CREATOR reads one int as the type before reading the base fields and the list.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.feed.BaseFeed;
import com.bralefen.main.home.bean.CardInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityBannerFeed extends BaseFeed {
	public List<CardInfo> cards;
	public static ActivityBannerFeed fromJSON(JSONObject json) {
		
		ActivityBannerFeed feed = new ActivityBannerFeed();
		// Unlike ActionFeed, cards stays null when "cards" is missing or not an array. An item
		// whose cast or CardInfo.fromJson throws is skipped.
		JSONArray jsonarray = json.optJSONArray("cards");
		if (jsonarray!=null){
			int length = jsonarray.length();
			List<CardInfo> newcards = new ArrayList<CardInfo>();
			for (int i = 0; i < length; i++) {
				try {
					CardInfo info = CardInfo.fromJson((JSONObject) jsonarray.get(i));
					
					newcards.add(info);
				} catch (Exception e) {
				}
			}
			feed.cards = newcards;
		}
		return feed;
	}
	
	public ActivityBannerFeed(){
		this.type = 13;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(cards);
	}
	
	public static final Parcelable.Creator<ActivityBannerFeed> CREATOR = new Parcelable.Creator<ActivityBannerFeed>() {

		@Override
		public ActivityBannerFeed createFromParcel(Parcel source) {
			// The int argument is read before the constructor runs, so it comes off the parcel
			// ahead of the BaseFeed fields.
			return new ActivityBannerFeed(source, source.readInt());
		}

		@Override
		public ActivityBannerFeed[] newArray(int size) {
			return new ActivityBannerFeed[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
	
	public ActivityBannerFeed(Parcel source,int type){
		super(source);
		this.type = type;
		cards = source.createTypedArrayList(CardInfo.CREATOR);
	}

	/**
	 * This constructor leaves type to whatever the BaseFeed constructor sets.
	 */
	public ActivityBannerFeed(Parcel source) {
		super(source);
		cards = source.createTypedArrayList(CardInfo.CREATOR);
	}

}
