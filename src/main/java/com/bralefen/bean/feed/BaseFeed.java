/*
 * Defines the shared base of the feed entries and two factories that pick the concrete subclass
 * from a numeric type. fromJSON reads "type", lets the matching subclass parse the object, then
 * fills the common type, is_encryption, relateid, tjdot and styleClass fields. For Parcels,
 * writeToParcel starts with type, relateid and tjdot, and CREATOR calls getConcreteClass, which
 * reads the type int and hands the rest to the subclass constructor, so subclass writes and reads
 * must stay in step. Types without a case map to UnKnwonFeed on both paths.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.ActionFeed;
import com.bralefen.bean.ActivityBannerFeed;
import com.bralefen.bean.DividerFeed;
import com.bralefen.bean.IDVideoFeed;
import com.bralefen.bean.RecommendFollowFeed;

import java.io.Serializable;

import org.json.JSONObject;

abstract public class BaseFeed implements Parcelable, Serializable {

	public static final int TYPE_UNKNWON = -1;
	public static final int TYPE_LIVE = 1;
	public static final int TYPE_REPLAY = 2;
	public static final int TYPE_IMAGE = 3;
	public static final int TYPE_VIDEO = 4;
	public static final int TYPE_FORWARD = 5;
	public static final int TYPE_ACTIVITY = 6;

	public static final int TYPE_HOT_ACTIVITY = 7;

	public static final int TYPE_REPLAY_COLLECTION = 8;
	public static final int TYPE_ID_VIDEO = 11;
	public static final int TYPE_ACTION_ICONS = 12;
	public static final int TYPE_ACTIVITY_BANNER = 13;
	public static final int TYPE_DIVIDER = 14;
	public static final int TYPE_RECOMMEND_FOLLOW = 15;
	public static final int TYPE_VOTE = 16;
	public static final int TYPE_ELNORO_PROOM = 17;

	/**
	 * accept returns true only for TYPE_LIVE and TYPE_ELNORO_PROOM.
	 */
	public static final int[] ACCEPT_TYPE = { TYPE_LIVE, TYPE_ELNORO_PROOM };

	/**
	 * This is a linear scan over ACCEPT_TYPE, so adding a constant to that array is all it takes
	 * for accept to return true for that type.
	 */
	public static boolean accept(int type) {
		for (int iType : ACCEPT_TYPE) {
			if (iType == type) {
				return true;
			}
		}
		return false;
	}

	public int type;
	public String fromWhere;
	public String relateid;
	public String tjdot;

	public int styleClass;
	public static final int STYLE_CLASS_NORMAL = 0;
	public static final int STYLE_CLASS_BIG = 1;
	public static final int STYLE_CLASS_SMALL = 2;

	public static BaseFeed fromJSON(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		// optInt returns 0 when "type" is missing, which matches no case and goes to UnKnwonFeed
		// with type 0.
		int type = obj.optInt("type");
		BaseFeed feed = null;
		switch (type) {
			case TYPE_LIVE:
				feed = LiveFeed.fromJSON(obj);
				break;
			case TYPE_REPLAY:
				feed = ReplayFeed.fromJSON(obj);
				break;
			case TYPE_IMAGE:
				feed = ImageFeed.fromJSON(obj);
				break;
			case TYPE_VIDEO:
				feed = VideoFeed.fromJSON(obj);
				break;
			case TYPE_FORWARD:
				feed = ForwardFeed.fromJSON(obj);
				break;
			case TYPE_ACTIVITY:
				feed = ActivityInfo.fromJSON(obj);
				break;
			case TYPE_HOT_ACTIVITY:
				feed = BannerInfo.fromJSON(obj);
				break;
			case TYPE_REPLAY_COLLECTION:
				feed = ReplayCollectionInfo.fromJSON(obj);
				break;
			case TYPE_ID_VIDEO:
				feed = IDVideoFeed.fromJSON(obj);
				break;
			case TYPE_ACTION_ICONS:
				feed = ActionFeed.fromJSON(obj);
				break;
			case TYPE_ACTIVITY_BANNER:
				feed = ActivityBannerFeed.fromJSON(obj);
				break;
			case TYPE_DIVIDER:
				feed = DividerFeed.fromJSON(obj);
				break;
			case TYPE_RECOMMEND_FOLLOW:
				feed = RecommendFollowFeed.Companion.fromJSON(obj);
				break;
			case TYPE_VOTE:
				feed = VoteFeed.Companion.fromJSON(obj);
				break;
			case TYPE_ELNORO_PROOM:
				feed = ElnoroProomFeed.fromJSON(obj);
				break;
			default:
				feed = UnKnwonFeed.fromJSON(obj, type);
				break;
		}
		// This overwrites whatever type the subclass factory set, so the JSON value wins; for
		// example, an unknown 99 stays 99.
		feed.type = type;
		if (obj.has("is_encryption")) {
			feed.is_encryption = obj.optBoolean("is_encryption");
		}

		// Example: {"type":6,"feed":{"relateid":"a"},"class":1} yields an ActivityInfo with
		// relateid "a", tjdot "" and styleClass STYLE_CLASS_BIG. Without a feed object, both ids
		// stay as the subclass left them.
		JSONObject feedObj = obj.optJSONObject("feed");
		if (feedObj != null) {
			feed.relateid = feedObj.optString("relateid");
			feed.tjdot = feedObj.optString("tjdot");
		}
		feed.styleClass = obj.optInt("class", 0);
		return feed;
	}

	public int describeContents() {
		return 0;
	}

	public String getAuthorId() {
		return null;
	}

	public String getListId() {
		return relateid;
	}

	public boolean allow_relateid_duplicate = false;
	public boolean is_encryption = false;

	/**
	 * This method writes only type, relateid and tjdot, not fromWhere, styleClass or the two
	 * boolean flags; subclasses call super first and append their fields after these three.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(relateid);
		dest.writeString(tjdot);
	}

	/**
	 * Consumes the type int and passes it on. Types without a case come back as UnKnwonFeed.
	 */
	public static BaseFeed getConcreteClass(Parcel in) {
		int type = in.readInt();
		switch (type) {
			case TYPE_LIVE:
				return new LiveFeed(in, type);
			case TYPE_REPLAY:
				return new ReplayFeed(in, type);
			case TYPE_IMAGE:
				return new ImageFeed(in, type);
			case TYPE_VIDEO:
				return new VideoFeed(in, type);
			case TYPE_FORWARD:
				return new ForwardFeed(in, type);
			case TYPE_ACTIVITY:
				return new ActivityInfo(in, type);
			case TYPE_HOT_ACTIVITY:
				return new BannerInfo(in, type);
			case TYPE_REPLAY_COLLECTION:
				return new ReplayCollectionInfo(in, type);
			case TYPE_ID_VIDEO:
				return new IDVideoFeed(in, type);
			case TYPE_ACTION_ICONS:
				return new ActionFeed(in, type);
			case TYPE_ACTIVITY_BANNER:
				return new ActivityBannerFeed(in, type);
			case TYPE_DIVIDER:
				return new DividerFeed(in, type);
			case TYPE_RECOMMEND_FOLLOW:
				return new RecommendFollowFeed(in, type);
			case TYPE_VOTE:
				return new VoteFeed(in, type);
			case TYPE_ELNORO_PROOM:
				return new ElnoroProomFeed(in, type);
			default:
				return new UnKnwonFeed(in, type);
		}
	}
	


	/**
	 * Expects the parcel to be positioned just after the type int, reads relateid then tjdot, and
	 * leaves type and the other fields at their defaults.
	 */
	public BaseFeed(Parcel in) {
		relateid = in.readString();
		tjdot = in.readString();
	}

	public BaseFeed() {

	}

	public static final Parcelable.Creator<BaseFeed> CREATOR = new Creator<BaseFeed>() {
		public BaseFeed createFromParcel(Parcel in) {
			// Reading must go through this CREATOR or getConcreteClass so that the leading type
			// int selects the subclass.
			return getConcreteClass(in);
		}

		public BaseFeed[] newArray(int size) {
			return new BaseFeed[size];
		}
	};
}
