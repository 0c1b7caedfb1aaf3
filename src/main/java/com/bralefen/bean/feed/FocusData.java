/*
 * Holds one page of feed results: offset, total, ratio, more, a follow count, a position taken
 * from "settings" and an optional empty-state recommendation. fromJSON parses the page and builds
 * each feed through BaseFeed.fromJSON, while parseFeeds parses a bare array and also filters by
 * type. The Parcel constructor reads fields in the exact order writeToParcel writes them, after
 * the server data kept by BaseStoreData.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.RecommendFollowFeed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FocusData extends BaseStoreData {

	public String offset;

	public String total;

	public double ratio;

	public boolean more;

	public int followings;

	public String hotPosition;

	public List<BaseFeed> feeds;

	public FeedEmptyRecommend recommend;

	public FocusData() {
		super();
	}

	/**
	 * Shallow copy: the feeds list and the recommend object are shared with other, so a change
	 * made to the list through one object shows in the other.
	 */
	public FocusData(FocusData other) {
		offset = other.offset;
		total = other.total;
		ratio = other.ratio;
		more = other.more;
		followings = other.followings;
		hotPosition = other.hotPosition;
		feeds = other.feeds;
		recommend = other.recommend;
	}

	/**
	 * followings is read before the feeds loop so that each RecommendFollowFeed can receive it.
	 * Feeds that parse to null are dropped, and feeds stays null when the "feeds" array is absent.
	 */
	public static FocusData fromJSON(JSONObject json) {
		FocusData data = new FocusData();
		data.offset = json.optString("offset");
		data.total = json.optString("total");
		data.ratio = json.optDouble("ratio", 0);
		data.more = json.optBoolean("more");
		data.followings = json.optInt("followings");
		JSONObject setting =json.optJSONObject("settings");
		if(setting!=null){
			data.hotPosition=setting.optString("position");
		}
		JSONArray array = json.optJSONArray("feeds");
		if (array != null) {
			int len = array.length();
			List<BaseFeed> focusFeeds = new ArrayList<>();
			for (int i = 0; i < len; i++) {
				JSONObject obj = (JSONObject) array.opt(i);
				BaseFeed feed = BaseFeed.fromJSON(obj);
				if (feed != null) {
					if (feed instanceof RecommendFollowFeed) {
						((RecommendFollowFeed) feed).setFollowCount(data.followings);
					}
					focusFeeds.add(feed);
				}
			}
			data.feeds = focusFeeds;
		}
		// recommend is null when the "recommend" object is absent.
		data.recommend = FeedEmptyRecommend.fromJSON(json.optJSONObject("recommend"));
		return data;
	}

	/**
	 * Unlike fromJSON, this also drops feeds whose type BaseFeed.accept rejects, and it does not
	 * pass on the follow count. A null array gives null; an empty array gives an empty list.
	 */
	public static List<BaseFeed> parseFeeds(JSONArray arr) {
		if (arr == null) {
			return null;
		}
		List<BaseFeed> list = new ArrayList<>();
		int len = arr.length();
		for (int i = 0; i < len; i++) {
			BaseFeed feed = BaseFeed.fromJSON((JSONObject) arr.opt(i));
			if (feed == null || !BaseFeed.accept(feed.type)) {
				continue;
			}
			list.add(feed);
		}
		return list;
	}

	/**
	 * num is the only field. fromJSON returns null for a null object; otherwise num defaults to 0
	 * when the key is missing.
	 */
	public static class FeedEmptyRecommend implements Parcelable{
		public int num;
		public static FeedEmptyRecommend fromJSON(JSONObject json){
			if(json != null){
				FeedEmptyRecommend recommend = new FeedEmptyRecommend();
				recommend.num = json.optInt("num");
				return recommend;
			}
			return null;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.num);
		}

		public FeedEmptyRecommend() {
		}

		public FeedEmptyRecommend(Parcel in) {
			this.num = in.readInt();
		}

		public static final Parcelable.Creator<FeedEmptyRecommend> CREATOR = new Parcelable.Creator<FeedEmptyRecommend>() {
			@Override
			public FeedEmptyRecommend createFromParcel(Parcel source) {
				return new FeedEmptyRecommend(source);
			}

			@Override
			public FeedEmptyRecommend[] newArray(int size) {
				return new FeedEmptyRecommend[size];
			}
		};
	}

	public static class FocusDataParser implements IParser<FocusData> {

		@Override
		public FocusData parse(JSONObject json) {
			return FocusData.fromJSON(json);
		}

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match FocusData(Parcel): server data first, then each field below in
		// turn.
		super.writeToParcel(dest, flags);
		dest.writeString(this.offset);
		dest.writeString(this.total);
		dest.writeDouble(this.ratio);
		dest.writeByte(this.more ? (byte) 1 : (byte) 0);
		dest.writeInt(this.followings);
		dest.writeString(this.hotPosition);
		dest.writeTypedList(this.feeds);
		dest.writeParcelable(this.recommend, flags);
	}

	public FocusData(Parcel in) {
		super(in);
		this.offset = in.readString();
		this.total = in.readString();
		this.ratio = in.readDouble();
		this.more = in.readByte() != 0;
		this.followings = in.readInt();
		this.hotPosition = in.readString();
		this.feeds = in.createTypedArrayList(BaseFeed.CREATOR);
		this.recommend=in.readParcelable(FeedEmptyRecommend.class.getClassLoader());
	}

	public static final Parcelable.Creator<FocusData> CREATOR = new Parcelable.Creator<FocusData>() {
		@Override
		public FocusData createFromParcel(Parcel source) {
			return new FocusData(source);
		}

		@Override
		public FocusData[] newArray(int size) {
			return new FocusData[size];
		}
	};
}
